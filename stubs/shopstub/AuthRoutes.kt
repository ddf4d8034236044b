// Stand-in for the shop backend: account and sign-in endpoints under /auth/api/ (login, registration and
// its codes, password forgot/reset/change, phone change, my account, address, name and logo, language,
// Facebook login). Codes are "sent" by printing them to stdout and keeping them in Store.codes.
package shopstub

import com.google.gson.JsonObject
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
import com.jalroza.appstudiobuyer.model.response.UserTokenMessageResponse
import com.jalroza.appstudiobuyer.model.response.UserTokenResponse

const val AUTH = "/auth/api/"

/** A member of an untyped request body, by any of the given names (any case). */
fun JsonObject.s(vararg names: String): String? = entrySet().firstOrNull { e -> names.any { it.equals(e.key, true) } }
    ?.value?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.i(vararg names: String): Int? = s(*names)?.toIntOrNull()

fun phoneOf(text: String?) = text?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "A phone number is required")
fun codeOf(text: String?) = text?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "The verification code is required")

/** The token's user, who must also be the user the request names (when it names one). */
fun Call.self(userId: Int?): UserRec {
    val u = user()
    if (userId != null && userId != 0 && userId != u.id) throw ApiError(403, "Not allowed for another user")
    return u
}

fun authRoutes(s: ShopServer) {
    s.post(AUTH + "Auth/login") { c ->
        val req = c.json(UserData::class.java)
        val u = c.store.userByLogin(req.emailOrPhoneNo?.trim() ?: "")
        if (u == null || u.password != req.password) throw ApiError(400, "Wrong phone number or password")
        UserTokenResponse(c.store.newToken(u.id), u.id)
    }
    s.post(AUTH + "Auth/registration") { c ->
        val phone = c.part("EmailOrPhoneNo")?.trim().orEmpty()
        val name = c.part("Name")?.trim().orEmpty()
        val password = c.part("Password").orEmpty()
        if (phone.isEmpty() || name.isEmpty() || password.isEmpty()) throw ApiError(400, "Name, phone number and password are required")
        if (c.store.userByLogin(phone) != null) throw ApiError(400, "This phone number is already registered")
        val logo = c.parts.firstOrNull { it.fileName != null }?.let { "https://shop.example/img/users/${it.fileName}" } ?: ""
        val user = UserRec(name = name, phone = phone, password = password, logo = logo, language = c.part("Language") ?: "english",
            createdDate = Store.now())
        c.store.pending[phone] = Pending(user, c.store.sendCode(phone))
        UserMessageResponse("A verification code was sent to $phone")
    }
    s.post(AUTH + "Auth/resendcode") { c ->
        val phone = phoneOf(c.json(OtpResendData::class.java).emailOrPhoneNo)
        val pending = c.store.pending[phone]
        when {
            pending != null -> pending.code = c.store.sendCode(phone)
            c.store.userByLogin(phone) != null -> c.store.sendCode(phone)
            else -> throw ApiError(404, "No account or registration for $phone")
        }
        UserMessageResponse("A new verification code was sent to $phone")
    }
    s.post(AUTH + "Auth/verifyregister") { c ->
        val req = c.json(OtpData::class.java)
        val phone = phoneOf(req.emailOrPhoneNo)
        val pending = c.store.pending[phone] ?: throw ApiError(404, "No registration waiting for $phone")
        if (codeOf(req.verifyCode) != pending.code) throw ApiError(400, "Wrong verification code")
        c.store.pending.remove(phone)
        c.store.codes.remove(phone)
        val user = pending.user.apply { id = c.store.nextId() }
        c.store.users.add(user)
        UserTokenResponse(c.store.newToken(user.id), user.id)
    }
    s.post(AUTH + "Auth/forgotpassword") { c ->
        val req = c.json(ForgotPasswordData::class.java)
        val phone = req.emailOrPhoneNo?.trim().orEmpty()
        c.store.userByLogin(phone) ?: throw ApiError(404, "No account for $phone")
        c.store.resetVerified.remove(phone)
        c.store.sendCode(phone)
        UserTokenMessageResponse("A verification code was sent to $phone", "")
    }
    s.post(AUTH + "Auth/verifycode") { c ->
        val req = c.json(OtpData::class.java)
        val phone = phoneOf(req.emailOrPhoneNo)
        if (c.store.codes[phone] == null || codeOf(req.verifyCode) != c.store.codes[phone]) throw ApiError(400, "Wrong verification code")
        c.store.resetVerified.add(phone)
        UserMessageResponse("Verified")
    }
    s.post(AUTH + "Auth/passwordreset") { c ->
        val req = c.json(ResetPasswordData::class.java)
        val phone = phoneOf(req.emailOrPhoneNo)
        val u = c.store.userByLogin(phone) ?: throw ApiError(404, "No account for $phone")
        if (phone !in c.store.resetVerified) throw ApiError(400, "Verify the code first")
        if (req.newPassword.isNullOrEmpty()) throw ApiError(400, "The new password is required")
        u.password = req.newPassword
        c.store.resetVerified.remove(phone)
        c.store.codes.remove(phone)
        UserTokenMessageResponse("Your password was reset", c.store.newToken(u.id))
    }
    s.post(AUTH + "Auth/changepassword") { c ->
        val req = c.json(ChangePasswordData::class.java)
        val u = c.self(req.userId)
        if (req.oldPassword != u.password) throw ApiError(400, "The old password is wrong")
        if (req.newPassword.isNullOrEmpty()) throw ApiError(400, "The new password is required")
        u.password = req.newPassword
        UserTokenMessageResponse("Your password was changed", c.store.newToken(u.id))
    }
    s.post(AUTH + "Auth/changephonenumber") { c ->
        val req = c.json(ChangePhoneNumberData::class.java)
        val u = c.self(req.userId)
        val phone = phoneOf(req.newPhoneNo)
        if (c.store.userByLogin(phone) != null) throw ApiError(400, "This phone number is already registered")
        c.store.phoneChanges[u.id] = phone
        c.store.sendCode(phone)
        messageJson("A verification code was sent to $phone", "userId" to u.id, "phoneNo" to phone)
    }
    s.post(AUTH + "Auth/verifychangedphonenumber") { c ->
        val req = c.json(PhoneNumberVerify::class.java)
        val u = c.self(req.userId)
        val phone = c.store.phoneChanges[u.id] ?: throw ApiError(404, "No phone number change is waiting")
        if (codeOf(req.verifyCode) != c.store.codes[phone]) throw ApiError(400, "Wrong verification code")
        c.store.phoneChanges.remove(u.id)
        c.store.codes.remove(phone)
        u.phone = phone
        UserTokenMessageResponse("Your phone number was changed", c.store.newToken(u.id))
    }
    s.get(AUTH + "Auth/myaccount") { c ->
        val st = c.store
        val u = c.self(c.need("Id"))
        MyAccountResponse(u.name, u.phone, u.email, u.address, st.city(u.cityId)?.name ?: "", st.town(u.townshipId)?.name ?: "").tree().apply {
            addProperty("id", u.id); addProperty("cityId", u.cityId); addProperty("townshipId", u.townshipId); addProperty("url", u.logo); addProperty("language", u.language); addProperty("point", u.points)
            addProperty("dateOfBirth", u.dateOfBirth)
        }
    }
    s.post(AUTH + "Auth/addandchangeuseraddress") { c ->
        val req = c.json(ChangeAddressData::class.java)
        val u = c.self(req.userId)
        val city = c.store.city(req.cityId) ?: throw ApiError(400, "Choose a city")
        if (city.townships.none { it.id == req.townshipId }) throw ApiError(400, "Choose a township of ${city.name}")
        if (req.address.isNullOrBlank()) throw ApiError(400, "The address is required")
        u.cityId = city.id; u.townshipId = req.townshipId; u.address = req.address.trim()
        MessageResponse("Your address was saved")
    }
    s.post(AUTH + "Auth/changenameandlogo") { c ->
        val u = c.self(c.part("UserId")?.trim()?.toIntOrNull())
        c.part("Name")?.trim()?.takeIf { it.isNotEmpty() }?.let { u.name = it }
        c.parts.firstOrNull { it.fileName != null }?.let { u.logo = "https://shop.example/img/users/${u.id}-${it.fileName}" }
        MessageResponse("Your profile was saved")
    }
    // Sent without a token: the body names the user.
    s.post(AUTH + "Auth/ChangeLanguage") { c ->
        val req = c.json(ChangeLanguageReq::class.java)
        val u = c.userOrNull() ?: c.store.user(req.userId) ?: throw ApiError(404, "User not found")
        u.language = req.language?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "The language is required")
        MessageResponse("Language changed to ${u.language}")
    }
    // Facebook sign-in: the app has already signed in with Facebook; its data is taken as given.
    s.post(AUTH + "Auth/facebookLogin") { c ->
        val req = c.json(FacebookUserData::class.java)
        val st = c.store
        val u = st.users.firstOrNull { req.facebookId != null && it.facebookId == req.facebookId }
            ?: st.userByLogin(req.emailOrPhoneNo?.trim() ?: "")?.also { it.facebookId = req.facebookId ?: "" }
            ?: UserRec(id = st.nextId(), name = req.name ?: "", phone = req.emailOrPhoneNo?.takeIf { !it.contains("@") } ?: "",
                email = req.emailOrPhoneNo?.takeIf { it.contains("@") } ?: "", facebookId = req.facebookId ?: "",
                dateOfBirth = req.dateOfBirth ?: "", createdDate = Store.now()).also { st.users.add(it) }
        FacebookUserTokenResponse(st.newToken(u.id), u.id)
    }
}
