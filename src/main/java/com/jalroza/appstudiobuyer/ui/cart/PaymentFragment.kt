/*
 * Collects a payer phone number, an optional remark and a receipt image for the payment service
 * already chosen in a cart flow, then creates and posts the order. The "callFrom" argument decides
 * which activity-scoped view model the screen works against: RewardCartViewModel for "rewardCart",
 * CartViewModel for "cart". Shared state lives on those view models (encodedImage, paymentPhone,
 * paymentRemark), so later screens can read what this one writes. onCreateView clears the image
 * and wires the views. The picker fills encodedImage through onActivityResult. The pay button then
 * runs loadData, makePayment, the view model's order call and processPOSTOrderAPI, in that order.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.databinding.FragmentPaymentBinding
import com.jalroza.appstudiobuyer.model.response.CartResponse
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.RewardCartViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.Base64Encoder
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.PermissionHandler
import com.jalroza.appstudiobuyer.util.bitmapToBase64EncodedStr
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.isNetworkConnected
import com.jalroza.appstudiobuyer.util.isNumber
import com.jalroza.appstudiobuyer.util.setSafeOnClickListener
import com.jalroza.appstudiobuyer.util.showToast
import kotlin.properties.Delegates

/**
 * The fragment keeps no ViewModel of its own; all order data is read from and written to the
 * activity's view models, which outlive this screen.
 */
class PaymentFragment : Fragment() {

    private lateinit var binding: FragmentPaymentBinding
    internal lateinit var loadingDialog: LoadingDialog
    /**
     * Holds the gallery Uri last picked, set only in onActivityResult; camera shots are not stored
     * here.
     */
    private var imgUrl: Uri? = null
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Set once from the fragment arguments in onCreateView and read by every branch below; only
     * "rewardCart" and "cart" are matched anywhere.
     */
    private lateinit var callFrom: String

    /**
     * Both view models are always created, but only the one matching callFrom is written to,
     * except that payment detail and order posting always go through cartViewModel.
     */
    private val cartViewModel by activityViewModels<CartViewModel>()
    private val rewardCartViewModel by activityViewModels<RewardCartViewModel>()

    /**
     * phoneNum and remark are snapshots of the text fields, taken when Pay is tapped or
     * checkRequirements runs, not live values.
     */
    private var phoneNum: String = ""
    private var remark: String = ""
    private var fillData = ""
    private var paymentPhone = ""
    private var fillSlip = ""
    private var errPhone = ""
    /**
     * Delegates.notNull makes any read before onCreateView assigns these throw
     * IllegalStateException.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        langSharedPref = LanguageSharedPreference(requireContext())

        // The three flags are read separately, so more than one can be true; the if-chain below
        // gives Unicode priority, then ZawGyi, then English.
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // The !! throws if the fragment was created without a "callFrom" string argument, so every
        // navigation into this screen must supply it.
        callFrom = arguments?.getString("callFrom")!!
        // Clearing the stored image on each view creation makes makePayment reject the order until
        // a receipt is picked again on this visit.
        when (callFrom) {
            "rewardCart" ->
                rewardCartViewModel.encodedImage = ""

            "cart" ->
                cartViewModel.encodedImage = ""
        }


        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.ivPaymentReceipt.setOnClickListener {
            showImagePickerDialog()
        }

        // Any callFrom other than "rewardCart" reads the name from cartViewModel.
        var name = when (callFrom) {
            "rewardCart" -> rewardCartViewModel.paymentService.name
            else -> cartViewModel.paymentService.name
        }

        // Only the substring is removed, so "Wallet (Manual)" becomes "Wallet " with its trailing
        // space, and that string is used in every label below.
        if (name.contains("(Manual)")) {
            name = name.replace("(Manual)", "")
        }

        // Each language branch fills the same four message strings, which makePayment and the
        // phone TextWatcher show later, and builds the two header labels around the service name.
        if (isUnicode) {
            fillData = getString(R.string.fillData_uni)
            paymentPhone = getString(R.string.paymentPhone_uni)
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)

            binding.tvPhoneNumberLabel.text =
                "\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038\u104f $name" + " \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a"
            binding.tvPaymentHeader.text =
                "$name \u1016\u103c\u1004\u1037\u103a\u1004\u103d\u1031\u1015\u1031\u1038\u1001\u103b\u1031\u1019\u100a\u103a"
        } else if (isZawGyi) {
            fillData = getString(R.string.fillData_zg)
            paymentPhone = getString(R.string.paymentPhone_zg)
            fillSlip = getString(R.string.fillSlip_zg)
            errPhone = getString(R.string.errPhoneNumber_zg)

            binding.tvPhoneNumberLabel.text =
                "\u101c\u1030\u1080\u1000\u102e\u1038\u1019\u1004\u1039\u1038\u104f $name" + " \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039"
            binding.tvPaymentHeader.text =
                "$name   \u103b\u1016\u1004\u1037\u1039\u1031\u1004\u103c\u1031\u1015\u1038\u1031\u1001\u103a\u1019\u100a\u1039"
        } else if (isEnglish) {
            fillData = getString(R.string.fillData_eng)
            paymentPhone = getString(R.string.paymentPhone_eng)
            fillSlip = getString(R.string.fillSlip_eng)
            errPhone = getString(R.string.errPhoneNumber_eng)

            binding.tvPhoneNumberLabel.text = "Your " + name + " phone number"
            binding.tvPaymentHeader.text = "Pay With $name"
        } else {
            // With no language flag set, the Unicode strings and labels are used as the default.
            fillData = getString(R.string.fillData_uni)
            paymentPhone = getString(R.string.paymentPhone_uni)
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)

            binding.tvPhoneNumberLabel.text =
                "\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038\u104f $name" + " \u1016\u102f\u1014\u103a\u1038\u1014\u1036\u1015\u102b\u1010\u103a"
            binding.tvPaymentHeader.text =
                "$name \u1016\u103c\u1004\u1037\u103a\u1004\u103d\u1031\u1015\u1031\u1038\u1001\u103b\u1031\u1019\u100a\u103a"
        }
        // The service logo is loaded through Glide from the matching view model's paymentService
        // URL, and the net amount is converted with toLong before decimalSeparator formats it and
        // " Ks" is appended.
        when (callFrom) {
            "rewardCart" -> {
                binding.tvPaymentAccountType.text = "$name ( Account )"
                Glide.with(requireContext()).load(rewardCartViewModel.paymentService.url)
                    .into(binding.ivPaymentBrand)
                binding.tvTotal.text =
                    "${decimalSeparator(rewardCartViewModel.rewardCartDetail.netAmt.toLong())} Ks"
            }
            "cart" -> {
                binding.tvPaymentAccountType.text = "$name ( Account )"
                Glide.with(requireContext()).load(cartViewModel.paymentService.url)
                    .into(binding.ivPaymentBrand)
                binding.tvTotal.text = "${decimalSeparator(cartViewModel.cartData.netAmt.toLong())} Ks"
            }
        }

        // A callFrom value outside the two known ones yields 0, which skips the account-detail
        // request below.
        val id = when (callFrom) {
            "rewardCart" -> rewardCartViewModel.paymentServiceGateWay.id
            "cart" -> cartViewModel.paymentServiceGateWay.id
            else -> 0
        }
        // The detail LiveData is observed with viewLifecycleOwner, so updates stop when the view
        // is destroyed; LOADING and ERROR states are ignored and the account fields keep their
        // layout defaults.
        if (id != 0) {
            cartViewModel.getPaymentServiceDetail(id).observe(viewLifecycleOwner) {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        // The account-number view is hidden when accountNo is null or empty, while
                        // the holder name is always written.
                        binding.tvAccountNumber.visibility =
                            if (it.data!!.accountNo.isNullOrEmpty()) View.GONE else View.VISIBLE
                        binding.tvAccountNumber.text = "${it.data!!.accountNo}"
                        binding.tvAccountHolder.text = "${it.data!!.holderName}"
                    }
                    else -> Unit
                }
            }
        }

        // The dialog opens before any checks run. Each rejecting branch (no network in loadData,
        // or one in makePayment) hides it again before showing its toast.
        binding.btnPay.setSafeOnClickListener {
            loadingDialog.showDialog()

            // The fields are read here, after the dialog opens, so makePayment validates exactly
            // what was on screen at the tap.
            remark = binding.etPaymentRemark.text.toString().trim()
            phoneNum = binding.etPaymentPhone.text.toString().trim()

            loadData()
        }

        binding.etPaymentPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Validates as the user types, but only when isNumber accepts the text; empty or
            // non-numeric input leaves the previous error state as it was.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    if (isNumber(s.toString())) {
                        // The accepted form is a leading "9" with 8 to 10 characters: "912345678"
                        // (9 chars) clears the error, while "0912345678" or "9123456" sets
                        // errPhone. Setting error turns the layout's error state on, which
                        // checkRequirements reads.
                        if (s.startsWith("9") && s.length in 8..10) {
                            binding.paymentPhoneTIL.isErrorEnabled = false
                        } else {
                            binding.paymentPhoneTIL.error = errPhone
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        return binding.root
    }

    /**
     * Enables the receiver button only when the phone layout shows no error and the trimmed phone
     * text is non-empty; it also refreshes phoneNum and remark as a side effect.
     */
    fun Button.checkRequirements() {
        phoneNum = binding.etPaymentPhone.text.toString().trim()
        remark = binding.etPaymentRemark.text.toString().trim()

        isEnabled =
            if (!binding.paymentPhoneTIL.isErrorEnabled) {
                phoneNum.isNotEmpty()
            } else false
    }

    /**
     * Checks connectivity before any validation; offline, the dialog opened by the Pay click is
     * closed and showToast(requireActivity()) shows its default message.
     */
    private fun loadData() {
        if (requireContext().isNetworkConnected()) {
            makePayment()
        } else {
            loadingDialog.hideDialog()
            showToast(requireActivity())
        }
    }

    /**
     * Validation runs in a fixed order: empty phone, then phone format, then whether the cart has
     * products, then whether a receipt image is stored. Each failure closes the loading dialog and
     * shows one toast.
     */
    private fun makePayment() {
        if (phoneNum.isEmpty()) {
            loadingDialog.hideDialog()
            showToast(requireContext(), paymentPhone)
        } else {
            // Numbers starting with neither "09" nor "9" fall to the final else and get errPhone.
            if (phoneNum.startsWith("09") || phoneNum.startsWith("9")) {
                // A "09" number shorter than 9 characters is rejected here. A longer "09" number
                // passes this test but then fails startsWith("9") below, so "09123456789" also
                // ends on errPhone.
                if (phoneNum.startsWith("09") && phoneNum.length < 9) {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), errPhone)
                } else {
                    // In effect only a number starting with "9" and at least 8 characters long
                    // reaches the order call; "91234567" passes, "9123456" does not. Unlike the
                    // TextWatcher, there is no upper length limit here.
                    if (phoneNum.length >= 8 && phoneNum.startsWith("9")) {
                        // The two branches mirror each other. They differ only in the view model
                        // used, its cart source (rewardCartDetail or cartData) and the order call
                        // (redeemOrder or createOrder).
                        when (callFrom) {
                            "rewardCart" -> {
                                // Phone and remark are stored on the view model before the order
                                // call, so the order request can read them from there.
                                rewardCartViewModel.paymentPhone = phoneNum
                                rewardCartViewModel.paymentRemark = remark

                                // A null or empty productInfo list blocks the order; the
                                // language-specific message follows in the else branch.
                                if (!rewardCartViewModel.rewardCartDetail.productInfo.isNullOrEmpty()) {
                                    // encodedImage is non-empty only after onActivityResult has
                                    // stored a gallery or camera image since this view was
                                    // created.
                                    if (rewardCartViewModel.encodedImage.isNotEmpty()
                                    ) {
                                        // Each tap observes a new LiveData with
                                        // viewLifecycleOwner; the three Boolean arguments are
                                        // passed as they stand.
                                        rewardCartViewModel.redeemOrder(false, false, false)
                                            .observe(
                                                viewLifecycleOwner,
                                                object : Observer<Resource<CartResponse>> {
                                                    override fun onChanged(resource: Resource<CartResponse>) {
                                                        when (resource.status) {
                                                            // LOADING re-opens the dialog, which is already
                                                            // showing from the Pay click, so the dialog stays up
                                                            // across the request.
                                                            Resource.Status.LOADING -> {
                                                                loadingDialog.showDialog()
                                                            }
                                                            Resource.Status.ERROR -> {
                                                                loadingDialog.hideDialog()
                                                                showToast(requireContext(), resource.message.toString())
                                                            }
                                                            // On success the order id from the response body is
                                                            // handed to processPOSTOrderAPI. A null orderId ends
                                                            // silently, with the dialog already hidden, while a
                                                            // null body shows the empty-cart toast.
                                                            Resource.Status.SUCCESS -> {
                                                                loadingDialog.hideDialog()

                                                                val cartOrder = resource.data
                                                                if (cartOrder != null) {
                                                                    cartOrder.data.orderId?.let { orderID ->
                                                                        processPOSTOrderAPI(orderID)
                                                                    }
                                                                } else {
                                                                    showToast(
                                                                        requireContext(),
                                                                        "There is no product in your cart."
                                                                    )
                                                                }
                                                            }
                                                            else -> Unit
                                                        }
                                                    }
                                                }
                                            )
                                    } else {
                                        // No receipt stored yet: the user is asked with the
                                        // fillSlip message chosen in onCreateView.
                                        loadingDialog.hideDialog()
                                        showToast(requireContext(), fillSlip)
                                    }
                                } else {
                                    loadingDialog.hideDialog()
                                    // If none of the three language flags is set, this branch
                                    // shows no toast at all, only closing the dialog.
                                    if (isUnicode) {
                                        showToast(
                                            requireActivity(),
                                            "\u1005\u103b\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b"
                                        )
                                    } else if (isZawGyi) {
                                        showToast(
                                            requireActivity(),
                                            "\u1031\u1005\u103a\u1038\u103b\u1001\u1004\u1039\u1038\u1011\u1032\u1010\u103c\u1004\u1039 \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1011\u102c\u1038\u1031\u101e\u102c \u1015\u1005\u1065\u100a\u1039\u1038\u1019\u101b\u103d\u102d\u1031\u101e\u1038\u1015\u102b\u104b"
                                        )
                                    } else if (isEnglish) {
                                        showToast(
                                            requireActivity(),
                                            "There is no products chosen!"
                                        )
                                    }
                                }
                            }

                            "cart" -> {
                                cartViewModel.paymentPhone = phoneNum
                                cartViewModel.paymentRemark = remark

                                // Same checks as the reward branch, against cartViewModel.cartData
                                // and its encodedImage.
                                if (!cartViewModel.cartData.productInfo.isNullOrEmpty()) {
                                    if (cartViewModel.encodedImage.isNotEmpty()
                                    ) {
                                        // createOrder takes two Boolean arguments where
                                        // redeemOrder takes three; its observer handles the states
                                        // the same way.
                                        cartViewModel.createOrder(false, false)
                                            .observe(
                                                viewLifecycleOwner,
                                                object : Observer<Resource<CartResponse>> {
                                                    override fun onChanged(resource: Resource<CartResponse>) {
                                                        when (resource.status) {
                                                            Resource.Status.LOADING -> {
                                                                loadingDialog.showDialog()
                                                            }
                                                            Resource.Status.ERROR -> {
                                                                loadingDialog.hideDialog()
                                                                showToast(requireContext(), resource.message.toString())
                                                            }
                                                            Resource.Status.SUCCESS -> {
                                                                loadingDialog.hideDialog()

                                                                val cartOrder = resource.data
                                                                if (cartOrder != null) {
                                                                    cartOrder.data.orderId?.let { orderID ->
                                                                        processPOSTOrderAPI(orderID)
                                                                    }
                                                                } else {
                                                                    showToast(
                                                                        requireContext(),
                                                                        "There is no product in your cart."
                                                                    )
                                                                }
                                                            }
                                                            else -> Unit
                                                        }
                                                    }
                                                }
                                            )
                                    } else {
                                        loadingDialog.hideDialog()
                                        showToast(requireContext(), fillSlip)
                                    }
                                } else {
                                    loadingDialog.hideDialog()
                                    if (isUnicode) {
                                        showToast(
                                            requireActivity(),
                                            "\u1005\u103b\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b"
                                        )
                                    } else if (isZawGyi) {
                                        showToast(
                                            requireActivity(),
                                            "\u1031\u1005\u103a\u1038\u103b\u1001\u1004\u1039\u1038\u1011\u1032\u1010\u103c\u1004\u1039 \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1011\u102c\u1038\u1031\u101e\u102c \u1015\u1005\u1065\u100a\u1039\u1038\u1019\u101b\u103d\u102d\u1031\u101e\u1038\u1015\u102b\u104b"
                                        )
                                    } else if (isEnglish) {
                                        showToast(
                                            requireActivity(),
                                            "There is no products chosen!"
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        loadingDialog.hideDialog()
                        showToast(requireContext(), errPhone)
                    }
                }
            } else {
                loadingDialog.hideDialog()
                showToast(requireContext(), errPhone)

            }
        }
    }

    internal fun processPOSTOrderAPI(orderID: Int) {
        // This always posts through cartViewModel, even when the order came from
        // rewardCartViewModel. It ends, as the cash and bank payments do, on the order-complete
        // dialog.
        cartViewModel.postOrder(orderID).observe(viewLifecycleOwner, processPOSTOrderObserver)
    }

    // open image picker dialog
    private fun showImagePickerDialog() {
        // Builds a two-item list dialog; the item index picks gallery or camera in the click
        // handler.
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Select Action")
        val pictureDialogItems = arrayOf(
            "Select image from gallery", "Take a picture with camera"
        )
        builder.setItems(pictureDialogItems) { dialog, which ->
            when (which) {
                // Index 0 is the gallery item. openGallery runs only when
                // PermissionHandler.checkAndRequest returns true for the gallery permission, using
                // PICK_PHOTO as its request code.
                0 -> {
                    val permissions = PermissionHandler.galleryPermission
                    if (PermissionHandler.checkAndRequest(
                            requireActivity(), permissions, PICK_PHOTO
                        )
                    ) {
                        openGallery()
                    }
                }
                else -> {
                    // Any other index is the camera. On API 23 and up, takePicture is called
                    // whatever checkAndRequest returns, and takePicture repeats its own CAMERA
                    // check; below API 23 this branch does nothing.
                    val permissions = PermissionHandler.cameraPermission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionHandler.checkAndRequest(
                                requireActivity(), permissions, PICK_CAMERA
                            )
                        ) {
                            takePicture()
                        } else {
                            takePicture()
                        }
                    }
                }
            }
        }
        builder.show()
    }

    /**
     * Launches the system picker limited to images; the result arrives in onActivityResult under
     * PICK_PHOTO.
     */
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // Multiple selection is requested, but onActivityResult reads only data.data, the single
        // Uri field of the result.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(intent, PICK_PHOTO)
    }

    /**
     * Below API 23 this method does nothing. Otherwise, without CAMERA permission it asks for it
     * under CAMERA_RESULT_CODE, and onRequestPermissionsResult then launches the camera.
     */
    private fun takePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The fragment's own requestPermissions is used so the result is delivered to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_RESULT_CODE)
            } else {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, which Android delivers when the request is interrupted, is
        // ignored without a message.
        if (grantResults.isEmpty()) {
            return
        }
        // Only the camera request code is handled here; results for other codes pass through with
        // no action.
        if (requestCode == CAMERA_RESULT_CODE) {
            // The capture intent carries no output Uri, so the camera returns only a small
            // thumbnail Bitmap in the result extras.
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            } else {
                // Permission has been denied
                Snackbar.make(
                    requireView(),
                    getString(R.string.permission_is_required),
                    Snackbar.LENGTH_LONG
                )
                    // Add a button to the Snackbar
                    .setAction(getString(R.string.app_setting)) {
                        // Build intent that displays the App settings screen.
                        val intent = Intent().apply {
                            // Opens this app's own details page in system Settings, identified by
                            // a "package" Uri built from the package name.
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", requireContext().packageName, null)
                            // NEW_TASK starts the Settings screen in its own task rather than on
                            // top of this activity's stack.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                    }.show()
            }
        }
    }

    /**
     * Shows the chosen image and stores it Base64-encoded on the view model matching callFrom.
     * Each new pick replaces the stored string, and cancelled results change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gallery result: a null Uri leaves both the preview and the stored image unchanged.
        if (resultCode == RESULT_OK && requestCode == PICK_PHOTO) {
            val selectedImage: Uri? = data?.data
            if (selectedImage != null) {
                imgUrl = selectedImage
                binding.ivPaymentReceipt.setImageURI(imgUrl)
                when (callFrom) {
                    "rewardCart" -> {
                        // Base64Encoder.encode reads the picked Uri through the context; the !!
                        // relies on imgUrl having just been set from a non-null Uri.
                        rewardCartViewModel.encodedImage =
                            Base64Encoder.encode(requireContext(), imgUrl!!)
                    }
                    "cart" -> {
                        cartViewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == PICK_CAMERA) {
            // The camera thumbnail sits under the "data" extra. The !! and the cast throw if a
            // camera app returns no data or no Bitmap there.
            val bitmap = data!!.extras!!["data"] as Bitmap
            binding.ivPaymentReceipt.setImageBitmap(bitmap)
            when (callFrom) {
                "rewardCart" -> {
                    rewardCartViewModel.encodedImage = bitmapToBase64EncodedStr(bitmap)
                }
                "cart" -> {
                    cartViewModel.encodedImage = bitmapToBase64EncodedStr(bitmap)
                }
            }
        }
    }

    /**
     * Request codes for the image flows; each must stay distinct so onActivityResult and
     * onRequestPermissionsResult can tell results apart.
     */
    companion object {
        /**
         * PICK_PHOTO serves both as the gallery activity request code and as the gallery
         * permission request code passed to PermissionHandler.
         */
        const val PICK_PHOTO = 1000
        const val PICK_CAMERA = 2000
        /**
         * CAMERA_RESULT_CODE is a permission request code only, not an activity result code.
         */
        const val CAMERA_RESULT_CODE = 100

        const val TAG = "PaymentFragment"

        /**
         * Creates the fragment without arguments, so a caller using this must still set a
         * "callFrom" argument before onCreateView runs.
         */
        fun newInstance(
        ): PaymentFragment {
            return PaymentFragment()
        }
    }

}
