/*
 * Resubmits payment for an existing order through a chosen payment service. It shows the service
 * logo, the account details and the order's net amount, then collects a phone number, a receipt
 * image and a remark, and sends them through the activity-scoped OrderDetailViewModel. The view
 * model supplies the gateway, service, order data and order id. It also holds encodedImage, which
 * onViewCreated clears and onActivityResult fills from the gallery or the camera. The pay button
 * checks the phone and the image before building a PayAgainRequestData and observing paymentAgain.
 * Request codes 1000 (gallery pick), 2000 (camera capture) and 100 (camera permission) route the
 * platform callbacks back into this flow.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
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
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.databinding.FragmentPaymentBinding
import com.jalroza.appstudiobuyer.model.request.ApprovalImage
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.Base64Encoder
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.PermissionHandler
import com.jalroza.appstudiobuyer.util.bitmapToBase64EncodedStr
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.isNumber
import com.jalroza.appstudiobuyer.util.showToast

class PayAgainFragment : Fragment() {

    private lateinit var binding: FragmentPaymentBinding
    /**
     * Scoped to the host activity, so the gateway, service, order data and order id read here are
     * whatever other screens of the same activity stored on it.
     */
    private val viewModel: OrderDetailViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Holds the last Uri returned by the gallery picker; it is set and read only in
     * onActivityResult.
     */
    private var imgUrl: Uri? = null
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Read once in onViewCreated; the first true flag in the order unicode, zawgyi, english
     * decides the texts, and if none is set the unicode texts are used.
     */
    private var isUnicode = false
    private var isZawgyi = false
    private var isEnglish = false

    /**
     * The gateway name with the "(Manual)" marker removed, used in every label built below; "Bank
     * (Manual)" becomes "Bank " with the space kept.
     */
    var serviceName: String = ""
    private var requestData = PayAgainRequestData()

    /**
     * Toast and error texts chosen per language in onViewCreated, then reused by the phone watcher
     * and the pay button.
     */
    private var fillData = ""
    private var paymentPhone = ""
    private var fillSlip = ""
    private var errPhone = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model outlives this fragment, so a receipt chosen on an earlier visit is
        // cleared here to keep it from being sent with this payment.
        viewModel.encodedImage = ""
        loadingDialog = LoadingDialog(requireActivity())
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        serviceName = viewModel.payAgainServiceGateWay.name
        if (serviceName.contains("(Manual)"))
            serviceName = serviceName.replace("(Manual)","")
        if (isUnicode) {
            fillData = getString(R.string.fillData_uni)
            paymentPhone = getString(R.string.paymentPhone_uni)
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)
            binding.tvPhoneNumberLabel.text = "လူကြီးမင်း၏ $serviceName ဖုန်းနံပါတ်"
            binding.tvPaymentHeader.text = "$serviceName ဖြင့်ငွေပေးချေမည်"
        }
        else if (isZawgyi) {
            fillData = getString(R.string.fillData_zg)
            paymentPhone = getString(R.string.paymentPhone_zg)
            fillSlip = getString(R.string.fillSlip_zg)
            errPhone = getString(R.string.errPhoneNumber_zg)
            binding.tvPhoneNumberLabel.text = "\u101c\u1030\u1080\u1000\u102e\u1038\u1019\u1004\u1039\u1038\u104f $serviceName \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039"
            binding.tvPaymentHeader.text = "$serviceName \u103b\u1016\u1004\u1037\u1039\u1031\u1004\u103c\u1031\u1015\u1038\u1031\u1001\u103a\u1019\u100a\u1039"
        }
        else if (isEnglish) {
            fillData = getString(R.string.fillData_eng)
            paymentPhone = getString(R.string.paymentPhone_eng)
            fillSlip = getString(R.string.fillSlip_eng)
            errPhone = getString(R.string.errPhoneNumber_eng)
            binding.tvPhoneNumberLabel.text = "Your $serviceName phone number"
            binding.tvPaymentHeader.text = "Pay With $serviceName"
        }
        else {
            fillData = getString(R.string.fillData_uni)
            paymentPhone = getString(R.string.paymentPhone_uni)
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)
            binding.tvPhoneNumberLabel.text = "လူကြီးမင်း၏ $serviceName ဖုန်းနံပါတ်"
            binding.tvPaymentHeader.text = "$serviceName ဖြင့်ငွေပေးချေမည်"
        }

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }
        // Glide shows the product1 drawable until the service logo from payAgainService.url has
        // loaded.
        Glide.with(this).load(viewModel.payAgainService.url).placeholder(R.drawable.product1).into(binding.ivPaymentBrand)
        binding.tvPaymentAccountType.text = "$serviceName (Account)"
        // The net amount is converted to Long before decimalSeparator formats it and " Ks" is
        // appended.
        binding.tvTotal.text = "${decimalSeparator(viewModel.odData.netAmt.toLong())} Ks"
        binding.ivPaymentReceipt.setOnClickListener {
            showImagePickerDialog()
        }
        binding.etPaymentPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only non-empty, all-digit input is checked. A value starting with 9 and 8 to 10
            // characters long clears the layout error, so "912345678" passes and "812345678" gets
            // errPhone. Input that is not a number leaves the current error state as it is.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    if (isNumber(s.toString()))
                        if (s.startsWith("9") && s.length in 8..10) {
                            binding.paymentPhoneTIL.isErrorEnabled = false
                        } else {
                            binding.etPaymentPhone.error = errPhone
                        }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // An id of 0 is treated as no gateway, so the account details request is skipped and the
        // labels keep their layout values.
        if (viewModel.payAgainServiceGateWay.id != 0) {
            viewModel.getPaymentServiceDetail(viewModel.payAgainServiceGateWay.id).observe(viewLifecycleOwner){ res ->
                when(res.status) {
                    Resource.Status.SUCCESS -> {
                        // The account number line is hidden when the number is null or empty;
                        // ERROR and LOADING change nothing on screen.
                        binding.tvAccountNumber.visibility = if (res.data!!.accountNo.isNullOrEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        binding.tvAccountNumber.text = res.data!!.accountNo.toString()

                        binding.tvAccountHolder.text = res.data!!.holderName.toString()
                    }
                    Resource.Status.ERROR -> {

                    }
                    Resource.Status.LOADING -> {

                    }
                }
            }
        }
        // The loading dialog shows first, and each rejecting branch hides it again. Checks run in
        // order: phone and image both missing gives fillData, phone missing gives paymentPhone, a
        // phone of nine or more characters starting with 9 moves on to the image check, and
        // anything else gives errPhone. So "91234567" (8 characters) passes the text watcher but
        // is rejected here.
        binding.btnPay.setOnClickListener {
            loadingDialog.showDialog()
            val phoNo = binding.etPaymentPhone.text
            if (phoNo.isNullOrEmpty() && viewModel.encodedImage.isNullOrEmpty()) {
                loadingDialog.hideDialog()
                showToast(requireContext(), fillData)
            } else if (phoNo.isNullOrEmpty()) {
                loadingDialog.hideDialog()
                showToast(requireContext(), paymentPhone)
            } else if (phoNo.length >= 9 && phoNo.startsWith("9")) {
                if (viewModel.encodedImage.isNullOrEmpty()) {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), fillSlip)
                } else {
                    // The image is always labelled "png", whether it came from the gallery or the
                    // camera.
                    requestData.approvalImage = ApprovalImage(viewModel.encodedImage, "png")
                    requestData.orderId = viewModel.orderID
                    requestData.paymentServiceId = viewModel.payAgainService.id
                    // A leading 0 is added to the typed number, so "912345678" is sent as
                    // "0912345678".
                    requestData.phoNo = "0$phoNo"
                    requestData.remark = binding.etPaymentRemark.text.toString()
                    // The loading dialog stays visible until callPaymentAgainAPI receives SUCCESS
                    // or ERROR.
                    callPaymentAgainAPI(requestData)
                }
            } else {
                loadingDialog.hideDialog()
                showToast(requireContext(), errPhone)
            }
        }
    }

    private fun showImagePickerDialog() {
        val pictureDialog = AlertDialog.Builder(requireContext())
        pictureDialog.setTitle("Select Action")
        val pictureDialogItems = arrayOf(
            "Select image from gallery",
            "Take a picture with camera"
        )
        // Index 0 is the gallery item; any other index is treated as the camera item.
        pictureDialog.setItems(pictureDialogItems) { _, which ->
            when (which) {
                0 -> {
                    // The gallery opens only when checkAndRequest reports the permission as
                    // granted; 1000 is passed as its request code.
                    val readPermissionGranted = PermissionHandler.checkAndRequest(requireActivity(),PermissionHandler.galleryPermission,1000)
                    if(readPermissionGranted){
                        openGallery()
                    }
                } // Gallery
                else -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        //No need to request permission for api<23
                    } else {
                        // takePicture is called whatever checkAndRequest returns, because
                        // takePicture does its own CAMERA check and request.
                        val cameraPermissionGranted = PermissionHandler.checkAndRequest(requireActivity(),PermissionHandler.cameraPermission,2000)
                        if(cameraPermissionGranted){
                            takePicture()
                        } else {
                            takePicture()
                        }
                    }
                } // Capture
            }
        }
        pictureDialog.show()
    }
    /**
     * Without the CAMERA permission this requests it under code 100, and
     * onRequestPermissionsResult then starts the capture. With the permission already granted it
     * starts the capture at once under code 2000, which onActivityResult handles.
     */
    private fun takePicture() {
        // this checks for permissions and if all permissions are granted then only it will take picture
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        } else {
            //if already have permissions it returns true
            val cameraPermissionGranted = ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED

            if (!cameraPermissionGranted) {
                // request the camera permission; the result comes back in onRequestPermissionsResult
                requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        100
                )
            } else {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(takePictureIntent, 2000)
            }
        }
    }
    /**
     * Maps the content resolver's MIME type for the Uri to a file extension through MimeTypeMap;
     * if either lookup gives null, the cast to String throws.
     */
    private fun getImageExtensionFromURI(uri: Uri): String {
        val cr = requireContext().contentResolver
        val mime = MimeTypeMap.getSingleton()
        return mime.getExtensionFromMimeType(cr.getType(uri)) as String
    }
    private fun callPaymentAgainAPI(requestData: PayAgainRequestData) {
        // The observer is tied to the view lifecycle, so results that arrive after the view is
        // destroyed are not delivered. LOADING is ignored because the pay button already shows the
        // loading dialog.
        viewModel.paymentAgain(requestData).observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    // A missing error message falls back to an empty toast text.
                    showToast(requireContext(), res.errorMsg ?: "")
                }
                Resource.Status.LOADING -> {
                }
            }
        }
    }
    /**
     * Shows the order-complete dialog after a successful payment; both its OK area and its close
     * icon dismiss it and navigate up, leaving this screen.
     */
    private fun showDialog() {
        val layoutInflaterAndroid = LayoutInflater.from(context)
        val view = layoutInflaterAndroid.inflate(R.layout.dialog_for_order_complete, null)
        val builder = AlertDialog.Builder(context).setView(view)

        val dialog = builder.create()
        val layoutParams = WindowManager.LayoutParams()
        // The window's current attributes are copied first so that only the size changes. The
        // width and height are raw pixel values, applied before show.
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = 600
        layoutParams.height = 800
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
        dialog.window?.attributes = layoutParams
        dialog.show()
        view.findViewById<RelativeLayout>(R.id.tvOkDialogPaymentComplete).setOnClickListener {
            dialog.dismiss()
            findNavController().navigateUp()
        }
        view.findViewById<ImageView>(R.id.dialogClose).setOnClickListener {
            dialog.dismiss()
            findNavController().navigateUp()
        }
    }
    /**
     * Starts an image pick under request code 1000; the chosen Uri comes back in onActivityResult.
     */
    private fun openGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_PICK
        startActivityForResult(intent, 1000)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result means the permission prompt was interrupted, so nothing is done; only
        // code 100 (camera) is handled below.
        if (grantResults.isEmpty()){
            //if user interaction is interrupted the permission request is cancelled and  you will receive empty arrays
        } else if (requestCode == 100) { //handling camera request permission
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(takePictureIntent, 2000)
            } else {
                // On denial, a Snackbar action opens this app's details page in system settings,
                // built from a package Uri of the app's own package name.
                Snackbar.make(requireView(),getString(R.string.permission_is_required), Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.app_setting)) {
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri =
                                     Uri.fromParts("package", requireContext().packageName, null)
                            intent.data = uri
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }.show()
            }
        }
    }

    /**
     * Both branches write viewModel.encodedImage, which the pay button checks before sending. A
     * cancelled result or an unknown code leaves the previous image in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (data?.data != null) {
                imgUrl = data.data
                binding.ivPaymentReceipt.setImageURI(imgUrl)
                viewModel.encodedImage = Base64Encoder.encode(requireContext(),imgUrl!!)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            // ACTION_IMAGE_CAPTURE was started without an output Uri, so the camera returns a
            // small thumbnail Bitmap under the "data" extra. That Bitmap is shown and then
            // Base64-encoded.
            val extras: Bundle = data!!.extras!!
            val imageBitmap: Bitmap = extras["data"] as Bitmap
            binding.ivPaymentReceipt.setImageBitmap(imageBitmap)
            viewModel.encodedImage = bitmapToBase64EncodedStr(imageBitmap)
        }
    }
}
