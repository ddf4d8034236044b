/*
 * Feeds an order history screen by passing filter and paging values straight through to a
 * BaseRepository and returning its LiveData of Resource results. The class keeps no state of its
 * own besides the repository.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.OrderHistoryItem
import com.jalroza.appstudiobuyer.network.Resource

class OrderHistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: BaseRepository = BaseRepository(application)
    fun getOrderHistoryList(
        userId: Int,
        voucherNo: String,
        paymentStatusId: Int,
        orderStatusId: Int,
        orderDate: String,
        paymentDate: String,
        pageNumber: Int,
        pageSize: Int,
    ): MutableLiveData<Resource<List<OrderHistoryItem>>> {
        // Arguments reach the repository in the same order they are declared, so the voucher,
        // status, date and paging values keep their positions and must not be reordered on one
        // side only.
        return repository.getOrderHistoryList(
            userId,
            voucherNo,
            paymentStatusId,
            orderStatusId,
            orderDate,
            paymentDate,
            pageNumber,
            pageSize
        )
    }

    fun getAutoSuggestVoucherNo(
        userId: Int,
        searchText: String,
        pageNumber: Int,
        pageSize: Int
    ): MutableLiveData<Resource<Array<String>>> {
        return repository.getAutoSuggestVoucherNo(userId, searchText, pageNumber, pageSize)
    }
}
