/*
 * Declares the read-only member-point endpoints: point balance, paged point history, level
 * configuration and a member summary, each scoped by an application config id sent as a query
 * value.
 */
package com.jalroza.appstudiobuyer.network

import com.jalroza.appstudiobuyer.model.response.MPResponse
import com.jalroza.appstudiobuyer.model.response.MemberInfo
import com.jalroza.appstudiobuyer.model.response.MemberLevel
import com.jalroza.appstudiobuyer.model.response.PointHistory

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface MemberPointAPI {

    @GET("MemberPoint/GetMemberPointByUserId")
    fun getMemberPointByUserId(@Query("UserId") UserId: Int,
                               @Query("ApplicationConfigId") ApplicationConfigId: Int): Call<MPResponse>

    @GET("MemberPoint/GetMemberPointHistoryBuyer")
    fun getPointHistory(@Query("UserId") UserId: Int,
                               @Query("PageNumber") pageNumber: Int,
                               @Query("PageSize") pageSize: Int,
                               @Query("ApplicationConfigId") ApplicationConfigId: Int): Call<List<PointHistory>>

    @GET("MemberPoint/GetConfigLevel")
    fun getMemberConfig(@Query("ApplicationConfigId") ApplicationConfigId: Int): Call<List<MemberLevel>>

    /**
     * These two query keys are lowercase while the other methods send UserId and
     * ApplicationConfigId; Retrofit sends each key exactly as written.
     */
    @GET("MemberPoint/GetMemberInfoForBuyerView")
    fun getMemberInfo(@Query("userId") userId: Int,
                      @Query("applicationConfigId") applicationConfigId: Int): Call<MemberInfo>

}
