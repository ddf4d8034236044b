/*
 * Holds related-category items as an ArrayList subtype; each override only calls the ArrayList
 * version, so the list acts as a plain ArrayList.
 */
package com.jalroza.appstudiobuyer.model.response

class ProductListByRelatedCategResponse : ArrayList<ProductListByRelatedCategResponseItem>(){
        /**
         * Matching uses the item's data-class equals, so items with all fields equal count as the
         * same element.
         */
        override fun contains(element: ProductListByRelatedCategResponseItem): Boolean {
                return super.contains(element)
        }
        override val size: Int
                get() = super.size

        override fun indexOf(element: ProductListByRelatedCategResponseItem): Int {
                return super.indexOf(element)
        }

        override fun lastIndexOf(element: ProductListByRelatedCategResponseItem): Int {
                return super.lastIndexOf(element)
        }

        /**
         * Removes only the first equal element and returns false when none matches.
         */
        override fun remove(element: ProductListByRelatedCategResponseItem): Boolean {
                return super.remove(element)
        }

        override fun removeAt(index: Int): ProductListByRelatedCategResponseItem {
                return super.removeAt(index)
        }


}
