/*
 * Backs product search: public fields keep the search query, chosen category, sub-categories and
 * tag chips. Each method forwards its arguments to a BaseRepository and returns the LiveData it
 * produces. No method reads the stored fields, so the parameters passed to getSearchItem decide
 * what is sent, not the searchType or productName fields.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.CategoryData
import com.jalroza.appstudiobuyer.model.response.ProductSuggestionResponse
import com.jalroza.appstudiobuyer.model.response.SearchItem
import com.jalroza.appstudiobuyer.model.response.SubCategory
import com.jalroza.appstudiobuyer.model.response.TagData
import com.jalroza.appstudiobuyer.network.Resource

class ProductSearchViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)

    //storing search data
    var name = ""
    var categoryID = 0
    /**
     * Nullable, unlike the other lists here, so readers need a null check even though it starts as
     * an empty list.
     */
    var tagIDList: ArrayList<Int>? = arrayListOf<Int>()
    var productName: String? = ""
    var searchType = 0

    //storing category of selected product
    var categoryData = CategoryData()
    var subCategoryDataList = arrayListOf<SubCategory>()

    //storing tag chip data
    var tagChipsList: MutableList<Int> = arrayListOf<Int>()
    var selectedTagList = arrayListOf<SubCategory>()

    var isSearchTextClearedinSearchDetail = false

    /**
     * The searchType and productName parameters shadow the fields of the same names, so inside
     * this method those names refer to the arguments.
     */
    fun getSearchItem(
        searchType: Int,
        productName: String,
        productCategoryId: Int,
        tagIds: ArrayList<Int>,
        choose: Int,
        pageNumber: Int,
        pageSize: Int
    ): MutableLiveData<Resource<SearchItem>> {
        return repository.getSearchItem(
            searchType,
            productName,
            productCategoryId,
            tagIds,
            choose,
            pageNumber,
            pageSize
        )
    }
    fun getSearchTag(): MutableLiveData<Resource<List<TagData>>> {
        return repository.getSearchTag()
    }
    fun getAutoSuggestText(
        searchText: String,
        pageNumber: Int,
        pageSize: Int
    ): MutableLiveData<Resource<Array<ProductSuggestionResponse>>> {
        // Exposed as getAutoSuggestText but calls the repository's getAutoSuggest with the same
        // three arguments in the same order.
        return repository.getAutoSuggest(searchText, pageNumber, pageSize)
    }
    fun getMainCategoryById(productCategoryId: Int): MutableLiveData<Resource<CategoryData>> {
        return repository.getMainCategoryById(productCategoryId)
    }
    fun getCartDetail(): MutableLiveData<Resource<CartResponseData>> {
        return repository.getCartDetail()
    }

}
