/*
 * Holds related-tag items as an ArrayList subtype; each override only calls the ArrayList version,
 * so the list acts as a plain ArrayList.
 */
package com.jalroza.appstudiobuyer.model.response

class ProductListByRelatedTagResponse : ArrayList<ProductListByRelatedTagResponseItem>(){
    override fun contains(element: ProductListByRelatedTagResponseItem): Boolean {
        return super.contains(element)
    }
    override val size: Int
        get() = super.size

    /**
     * Items with all fields equal, tagId list included, match the same index.
     */
    override fun indexOf(element: ProductListByRelatedTagResponseItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ProductListByRelatedTagResponseItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ProductListByRelatedTagResponseItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    override fun removeAt(index: Int): ProductListByRelatedTagResponseItem {
        return super.removeAt(index)
    }


}
