/*
 * Serves the member-point screens: point balance, reward products, point history, level config and
 * member info. Each one is fetched through a repository this ViewModel owns. Next to most calls
 * sits a field where the screen keeps the loaded result for reuse.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.MPResponse
import com.jalroza.appstudiobuyer.model.response.MemberLevel
import com.jalroza.appstudiobuyer.model.response.PointHistory
import com.jalroza.appstudiobuyer.model.response.RewardProductResponse

class MemberPointViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)

    /**
     * Sends the fixed value 4 along with the user id; getMemberInfo passes the same value.
     */
    fun getMemberPointByUserID(userID : Int) = repository.getMemberPointByUserID(userID, 4)
    var mpData = MPResponse()
    /**
     * Paged by page number only; unlike the history call, no page size is passed.
     */
    fun getRewardProductList(pageNumber : Int) = repository.getRewardProduct(pageNumber)
    var rewardItems: List<RewardProductResponse> = arrayListOf()

    fun getMemberPointHistory(userID: Int , pageNumber: Int , pageSize : Int) = repository.getPointHistory(userID,pageNumber,pageSize)
    var pointHistoryList: List<PointHistory> = arrayListOf()

    fun getMemberConfig() = repository.getMemberConfig()
    var memberLevelData: List<MemberLevel> = arrayListOf()

    fun getMemberInfo(userID : Int) = repository.getMemberInfo(userID , 4)

}
