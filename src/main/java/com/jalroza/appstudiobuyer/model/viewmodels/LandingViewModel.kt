/*
 * Gathers the landing screen's data calls (categories, cart, paged product lists and brands), each
 * a direct pass-through to one repository this ViewModel owns. It also keeps the lists already
 * loaded and the current listing choice in fields, so they survive configuration changes with the
 * ViewModel. Paged calls hand the page number and size on unchanged, and callFrom with brandID
 * records which product request the screen should make next.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.Brand
import com.jalroza.appstudiobuyer.model.response.CategoryItem
import com.jalroza.appstudiobuyer.model.response.MainCategory

class LandingViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)

fun getCategoryList() = repository.getCategoryList()

    fun getCartDetail() = repository.getCartDetail()
    fun getAllProductList(pageNumber: Int, pageSize: Int) = repository.getAllProductList(pageNumber, pageSize)
    /**
     * Starts empty and is never filled by getAllProductList; callers store the loaded result here
     * themselves.
     */
    var allProductList = listOf<MainCategory>()
    fun getPromotionItemList(pageNumber: Int, pageSize: Int) =
        repository.getPromotionItemList(pageNumber, pageSize)

    fun getNewItemList(pageNumber: Int, pageSize: Int) =
        repository.getNewItemList(pageNumber, pageSize)

    fun getPopularItemList(pageNumber: Int, pageSize: Int) =
        repository.getPopularItemList(pageNumber, pageSize)

    fun getEachCategoryData(productCategoryId : Int,pageNumber : Int, pageSize: Int) =
        repository.getEachCategoryData(productCategoryId,pageNumber,pageSize)
    var categoryList: List<CategoryItem> = arrayListOf()
    /**
     * Unlike categoryList this is a mutable ArrayList, so callers can add brands to it in place.
     */
    var brandList = arrayListOf<Brand>()

    /** AllCategory */

    fun getRequireCategoryListLanding( pageNumber: Int, pageSize: Int) =
        repository.getRequireCategoryListLanding(pageNumber,pageSize)

    /** BrandList*/
    fun getBrand() = repository.getBrands()
    var callFrom = ""// to check API call for eachCategory or Brand
    /**
     * Zero until a brand is chosen; callers keep the id here and pass it to getProductListByBrand.
     */
    var brandID = 0
    fun getProductListByBrand(brandID : Int,pageNumber: Int, pageSize: Int) =
        repository.getProductListByBrand(brandID,pageNumber,pageSize)
}
