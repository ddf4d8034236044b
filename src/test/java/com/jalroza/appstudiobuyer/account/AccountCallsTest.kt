/*
 * Drives the account view models and BaseRepository directly against a fresh TestBackend per test,
 * with no screen built, and reads the backend's store both to fetch verification codes and to
 * check what each call wrote. The ok and failure helpers block on a call's LiveData through
 * awaitResult and assert its final status, so every line reads as one request with its expected
 * outcome. MemberAndCatalogCallsTest in the same package uses them too. Expected error texts are
 * compared word for word, so a change in the server's wording fails these tests.
 */
package com.jalroza.appstudiobuyer.account

import androidx.lifecycle.LiveData

import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.FacebookUserData
import com.jalroza.appstudiobuyer.model.ForgotPasswordData
import com.jalroza.appstudiobuyer.model.UserData
import com.jalroza.appstudiobuyer.model.request.OtpResendData
import com.jalroza.appstudiobuyer.model.request.PhoneNumberVerify
import com.jalroza.appstudiobuyer.model.response.ChangePhoneNumberData
import com.jalroza.appstudiobuyer.model.response.OtpData
import com.jalroza.appstudiobuyer.model.response.ResetPasswordData
import com.jalroza.appstudiobuyer.model.viewmodels.ChangePhoneNumberViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.MyAccountViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.OtpViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.RegistrationViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.network.awaitResult

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Waits for the call to settle, then fails the test with the server's error message as the
 * assertion text unless the status is SUCCESS. The !! also fails a success that carries null data.
 */
fun <T> ok(live: LiveData<Resource<T>>): T {
    val r = awaitResult(live)
    assertEquals(r.errorMsg, Resource.Status.SUCCESS, r.status)
    return r.data!!
}

/**
 * Counterpart of ok for calls that must be refused: asserts ERROR and hands back the message so
 * the caller can compare the exact wording.
 */
fun <T> failure(live: LiveData<Resource<T>>): String? {
    val r = awaitResult(live)
    assertEquals(Resource.Status.ERROR, r.status)
    return r.errorMsg
}

/** Account calls no screen makes (registration, codes, passwords, Facebook, phone, name and logo). */
@RunWith(RobolectricTestRunner::class)
class AccountCallsTest {
    /**
     * The rule starts a new server before each test and stops it after, so codes, users and tokens
     * changed here don't reach the next test.
     */
    @get:Rule val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A three-byte part under form field File named me.png. The logo checks only look for that
     * name at the end of the stored logo.
     */
    private val image = MultipartBody.Part.createFormData("File", "me.png", byteArrayOf(1, 2, 3).toRequestBody("image/png".toMediaType()))

    @Test fun registrationThenCodeGivesTokenAndUser() {
        val reg = RegistrationViewModel(app)
        // The second registration reuses 09420000001, buyer 1's seeded phone, so it must get the
        // duplicate message.
        ok(reg.registration(image, "Mya Mya", "09421111111", "pass1234", "1", "unicode", "4"))
        assertEquals("This phone number is already registered",
            failure(reg.registration(null, "Again", "09420000001", "x", "1", "english", "4")))

        val otp = OtpViewModel(app)
        // Codes are kept in store.codes keyed by phone. Resending replaces the code, so the first
        // one is later refused while the current one verifies.
        val first = backend.store.codes["09421111111"]
        ok(otp.resendCode(OtpResendData("09421111111")))
        assertNotEquals(first, backend.store.codes["09421111111"])
        assertEquals("Wrong verification code", failure(otp.verifyRegistration(OtpData("09421111111", first!!))))
        val done = ok(otp.verifyRegistration(OtpData("09421111111", backend.store.codes["09421111111"]!!)))
        assertTrue(done.token.isNotEmpty())
        val user = backend.store.user(done.userId)!!
        // The verified user keeps the name, password and language sent with the registration, in
        // that order here.
        assertEquals(listOf("Mya Mya", "pass1234", "unicode"), listOf(user.name, user.password, user.language))
        assertTrue(user.logo.endsWith("me.png"))
    }

    @Test fun forgotPasswordCodeAndResetChangeThePassword() {
        val repo = BaseRepository(app)
        // An unknown phone is refused with a message naming it. The seeded phone gets a code
        // stored under it, which verifyCode then accepts.
        assertEquals("No account for 09429999999", failure(repo.forgotPassword(ForgotPasswordData("09429999999", "english", 4))))
        ok(repo.forgotPassword(ForgotPasswordData("09420000001", "english", 4)))
        val otp = OtpViewModel(app)
        assertEquals("Wrong verification code", failure(otp.verifyCode(OtpData("09420000001", "000000"))))
        ok(otp.verifyCode(OtpData("09420000001", backend.store.codes["09420000001"]!!)))
        assertTrue(ok(repo.resetPassword(ResetPasswordData("09420000001", "newpass99"))).token.isNotEmpty())

        // After the reset the old password is refused and the new one signs in, which shows that
        // resetPassword changed the same user the code was sent for.
        assertEquals("Wrong phone number or password", failure(repo.login(UserData("09420000001", "secret123", "buyer", "english", 4))))
        ok(repo.login(UserData("09420000001", "newpass99", "buyer", "english", 4)))
    }

    @Test fun facebookLoginSignsInTheSameUserAgain() {
        val repo = BaseRepository(app)
        val data = FacebookUserData("fb-77", "Ko Ko", "koko@example.com", applicationConfigId = 4)
        // The first Facebook login returns a token and a user holding the name from the Facebook
        // data.
        val first = ok(repo.facebookLogin(data))
        assertTrue(first.token.isNotEmpty())
        assertEquals("Ko Ko", backend.store.user(first.userId)!!.name)
        // Logging in again with the same data returns the same userId rather than a second
        // account.
        assertEquals(first.userId, ok(repo.facebookLogin(data)).userId)
    }

    @Test fun changePhoneNumberIsConfirmedByItsCode() {
        // signIn stores buyer 1's token in prefs, so the view models built afterwards make their
        // calls as buyer 1.
        backend.signIn(app)
        ok(ChangePhoneNumberViewModel(app).changePhoneNumber(ChangePhoneNumberData(1, "09425555555")))
        val otp = OtpViewModel(app)
        // A wrong code leaves the phone as it was. The right code is the one stored under the new
        // number, and only it moves the phone to that number.
        assertEquals("Wrong verification code", failure(otp.verifyPhoneNumber(PhoneNumberVerify(1, "000000"))))
        assertEquals("09420000001", backend.store.user(1)!!.phone)
        ok(otp.verifyPhoneNumber(PhoneNumberVerify(1, backend.store.codes["09425555555"]!!)))
        assertEquals("09425555555", backend.store.user(1)!!.phone)
    }

    @Test fun changeNameWithAndWithoutImageAndPolicy() {
        backend.signIn(app)
        val vm = MyAccountViewModel(app)
        val logo = backend.store.user(1)!!.logo
        // A null image changes only the name: the logo read before the call is still in place
        // afterwards.
        ok(vm.changeNameAndLogo(null, "1", "Aung Min", "4"))
        assertEquals("Aung Min", ok(vm.getMyAccount(1)).name)
        assertEquals(logo, backend.store.user(1)!!.logo)
        ok(vm.changeNameAndLogo(image, "1", "Aung Min", "4"))
        assertTrue(backend.store.user(1)!!.logo.endsWith("me.png"))
        // Signed in as buyer 1, changing user 2 is refused.
        assertEquals("Not allowed for another user", failure(vm.changeNameAndLogo(null, "2", "X", "4")))
        assertEquals(listOf("Returns", "Privacy"), ok(vm.getPolicy()).map { it.title })
    }
}
