/*
 * Declares the Retrofit endpoints for account work: sign-up, log-in, code checks and resends,
 * password reset and change, phone-number change, profile, address, name-and-logo and language
 * updates, plus a social log-in. Each method only describes a request; Retrofit builds the
 * implementation and resolves each path against its base URL. Nothing is sent until the returned
 * Call is executed or enqueued, and each Call runs once. Most methods send one request object as
 * the body, while the two multipart methods send form parts instead.
 */
package com.jalroza.appstudiobuyer.network

import com.jalroza.appstudiobuyer.model.FacebookUserData
import com.jalroza.appstudiobuyer.model.ForgotPasswordData
import com.jalroza.appstudiobuyer.model.UserData
import com.jalroza.appstudiobuyer.model.request.ChangeLanguageReq
import com.jalroza.appstudiobuyer.model.request.OtpResendData
import com.jalroza.appstudiobuyer.model.request.PhoneNumberVerify
import com.jalroza.appstudiobuyer.model.response.ChangeAddressData
import com.jalroza.appstudiobuyer.model.response.ChangePasswordData
import com.jalroza.appstudiobuyer.model.response.ChangePhoneNumberData
import com.jalroza.appstudiobuyer.model.response.FacebookUserTokenResponse
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.model.response.MyAccountResponse
import com.jalroza.appstudiobuyer.model.response.OtpData
import com.jalroza.appstudiobuyer.model.response.ResetPasswordData
import com.jalroza.appstudiobuyer.model.response.UserMessageResponse
import com.jalroza.appstudiobuyer.model.response.UserResponse
import com.jalroza.appstudiobuyer.model.response.UserTokenMessageResponse
import com.jalroza.appstudiobuyer.model.response.UserTokenResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface AuthApi {

    @POST("Auth/registration")
    @Multipart
    fun registration(
        @Part file: MultipartBody.Part?,
        @PartMap dataJson: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Call<UserMessageResponse>

    @POST("Auth/login")
    fun loginUser(@Body data: UserData): Call<UserTokenResponse>

    @POST("Auth/changephonenumber")
    fun changePhoneNo(@Body data: ChangePhoneNumberData): Call<UserResponse>

    @POST("Auth/verifychangedphonenumber")
    fun verifyPhoneNo(@Body data: PhoneNumberVerify): Call<UserTokenMessageResponse>

    /**
     * Posts the same OtpData type as verifyRegister, but to a different path, and returns a
     * message rather than a token.
     */
    @POST("Auth/verifycode")
    fun checkOTP(@Body data: OtpData): Call<UserMessageResponse>

    @POST("Auth/forgotpassword")
    fun forgotPassword(@Body data: ForgotPasswordData): Call<UserTokenMessageResponse>

    @POST("Auth/verifyregister")
    fun verifyRegister(@Body data: OtpData): Call<UserTokenResponse>

    @POST("Auth/resendcode")
    fun resendOTP(@Body data: OtpResendData): Call<UserMessageResponse>

    @POST("Auth/passwordreset")
    fun resetPassword(@Body data: ResetPasswordData): Call<UserTokenMessageResponse>

    @POST("Auth/changepassword")
    fun changePassword(@Body data: ChangePasswordData): Call<UserTokenMessageResponse>

    /**
     * Both ids travel as query values, e.g. id 5 with config 2 requests
     * Auth/myaccount?Id=5&ApplicationConfigId=2.
     */
    @GET("Auth/myaccount")
    fun getMyAccount(
        @Query("Id") id: Int,
        @Query("ApplicationConfigId") applicationConfigId: Int,
    ): Call<MyAccountResponse>

    @POST("Auth/addandchangeuseraddress")
    fun changeAddress(@Body data: ChangeAddressData): Call<MessageResponse>

    @POST("Auth/facebookLogin")
    fun facebookLogin(@Body data: FacebookUserData): Call<FacebookUserTokenResponse>

    @Multipart
    @POST("Auth/changenameandlogo")
    fun changeNameAndLogo(
        @Part files: MultipartBody.Part?,
        @PartMap dataJson: MutableMap<String, RequestBody>,
    ): Call<MessageResponse>

    @POST("Auth/ChangeLanguage")
    fun changeLanguage(@Body data: ChangeLanguageReq?): Call<MessageResponse>
}
