/*
 * Lets the buyer pay by bank transfer for either the regular cart or the reward cart, as chosen by
 * the "callFrom" argument. On view creation it picks message texts from the language preferences,
 * loads the bank list through CartViewModel, shows it in a three-column grid, and fills in the
 * account details for the first bank or the tapped one. A receipt image, picked from the gallery
 * or taken with the camera, is previewed and stored Base64-encoded on the view model that callFrom
 * names, next to the selected bank ID. The bank list itself is always kept on cartViewModel, even
 * for the reward cart.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.Manifest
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.BankResponse
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.RewardCartViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.cart.PaymentFragment.Companion.CAMERA_RESULT_CODE
import com.jalroza.appstudiobuyer.ui.cart.PaymentFragment.Companion.PICK_CAMERA
import com.jalroza.appstudiobuyer.ui.cart.PaymentFragment.Companion.PICK_PHOTO
import com.jalroza.appstudiobuyer.ui.cart.adapter.BankListAdapter
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.Base64Encoder
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.PermissionHandler
import com.jalroza.appstudiobuyer.util.bitmapToBase64EncodedStr
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.showToast
import kotlinx.android.synthetic.main.fragment_bank_payment.*

class BankPaymentFragment : Fragment(), BankListAdapter.ItemClickListener {

    // Both view models are scoped to the activity. The selected bank ID and encoded receipt
    // written here therefore stay readable by other fragments of the same activity after this
    // fragment's view is gone.
    internal val cartViewModel: CartViewModel by activityViewModels()
    internal val rewardCartViewModel : RewardCartViewModel by activityViewModels()

    // Set only in onActivityResult after a gallery pick, and used right away for the preview and
    // the Base64 encoding.
    private var imgUrl: Uri? = null
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference

    lateinit var loadingDialog: LoadingDialog

    // Expected to be "cart" or "rewardCart". With any other value, none of the when branches in
    // this class run. No receipt or bank ID is then written, except cartViewModel.selectedBankID
    // in the bank-list callback.
    lateinit var callFrom: String

    private lateinit var bankAdapter: BankListAdapter
    // Bank highlighted by the adapter. It stays 0 until the bank list arrives with at least one
    // entry, and it is passed to every new BankListAdapter.
    private var selectedBankID = 0

    // Filled once in onViewCreated from the language flags, before any click listener is set, so
    // the texts are ready when the buttons are used.
    private var fillData = ""
    var paymentBank = ""
    var fillSlip = ""
    private var errPhone = ""
    var phone = ""
    var remark = ""
    // Read from LanguageSharedPreference. onViewCreated tests them in the order unicode, zawgyi,
    // english, so the first true flag wins. With no flag set, the unicode texts are used.
    var isUnicode = false
    var isZawgyi = false
    var isEnglish = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bank_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment is opened without a "callFrom" argument. Clearing
        // encodedImage on every view creation means a receipt from an earlier visit is never
        // carried over, and one must be picked again.
        callFrom = arguments?.getString("callFrom")!!
        when (callFrom) {
            "cart" -> {
                cartViewModel.encodedImage = ""
            }
            "rewardCart" ->{
                rewardCartViewModel.encodedImage = ""
            }
        }

        loadingDialog = LoadingDialog(requireActivity())

        sharedPreference = AppSharedPreference(requireContext())

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // The final else repeats the unicode branch, so a missing language preference still gives
        // texts.
        if (isUnicode) {
            fillData = getString(R.string.fillData_uni)
            paymentBank = "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1018\u100f\u103a\u1021\u1000\u1031\u102c\u1004\u1037\u103a \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b"
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)
        } else if (isZawgyi) {
            fillData = getString(R.string.fillData_zg)
            paymentBank = "\u1019\u103d\u1014\u1039\u1000\u1014\u1039\u1031\u101e\u102c \u1018\u100f\u1039\u1021\u1031\u1000\u102c\u1004\u1037\u1039 \u1011\u100a\u1037\u1039\u101e\u103c\u1004\u1039\u1038\u1015\u102b"
            fillSlip = getString(R.string.fillSlip_zg)
            errPhone = getString(R.string.errPhoneNumber_zg)
        }else if(isEnglish){
            fillData = getString(R.string.fillData_eng)
            paymentBank = "Please enter valid Bank Account Number"
            fillSlip = getString(R.string.fillSlip_eng)
            errPhone = getString(R.string.errPhoneNumber_eng)
        } else {
            fillData = getString(R.string.fillData_uni)
            paymentBank = "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1018\u100f\u103a\u1021\u1000\u1031\u102c\u1004\u1037\u103a \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b"
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)
        }

        view.findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            findNavController().navigateUp()
        }

        // The request starts here, before the header and total are filled. rootLayout is made
        // visible only when the SUCCESS status arrives.
        callgetBanksAPICall()

        when (callFrom) {
            "cart" -> {
                // The header text is replaced only when the payment service name equals this fixed
                // string. For unicode the service name itself is shown. When no language flag is
                // set, no branch applies and the header keeps its layout text.
                if (cartViewModel.paymentService.name == "\u1018\u100f\u103a\u1019\u103e\u101c\u103d\u103e\u1032\u101b\u1014\u103a") {
                    if (isUnicode) {
                        view.findViewById<TextView>(R.id.tv_payment_header).text =
                            cartViewModel.paymentService.name
                    } else if (isZawgyi) {
                        view.findViewById<TextView>(R.id.tv_payment_header).text = "\u1018\u100f\u1039\u1019\u103d\u101c\u108a\u1032\u101b\u1014\u1039"
                    } else if(isEnglish){
                        view.findViewById<TextView>(R.id.tv_payment_header).text = "Pay from Bank"
                    }
                }
                // netAmt goes through toLong() before decimalSeparator formats it, and " Ks" is
                // appended to the formatted value.
                view.findViewById<TextView>(R.id.tv_total).text =
                    decimalSeparator(cartViewModel.cartData.netAmt.toLong()) + " Ks"
            }
            "rewardCart"->{
                if (rewardCartViewModel.paymentService.name == "\u1018\u100f\u103a\u1019\u103e\u101c\u103d\u103e\u1032\u101b\u1014\u103a") {
                    if (isUnicode) {
                        view.findViewById<TextView>(R.id.tv_payment_header).text =
                            rewardCartViewModel.paymentService.name
                    } else if (isZawgyi) {
                        view.findViewById<TextView>(R.id.tv_payment_header).text = "\u1018\u100f\u1039\u1019\u103d\u101c\u108a\u1032\u101b\u1014\u1039"
                    } else if(isEnglish){
                        view.findViewById<TextView>(R.id.tv_payment_header).text = "Pay from Bank"
                    }
                }
                // Same as the cart branch, but the amount comes from rewardCartDetail on the
                // reward view model.
                view.findViewById<TextView>(R.id.tv_total).text =
                    decimalSeparator(rewardCartViewModel.rewardCartDetail.netAmt.toLong()) + " Ks"
            }
        }

        view.findViewById<ImageView>(R.id.iv_payment_receipt).setOnClickListener {
            showImagePickerDialog()
        }

        // The listener gets this fragment and so can reach its public fields, such as paymentBank,
        // fillSlip, phone and remark.
        view.findViewById<Button>(R.id.btn_pay).setOnClickListener(payClickListener(this))
    }

    // Always posts through cartViewModel, whatever callFrom is. It observes with
    // viewLifecycleOwner, which throws when there is no view, so call it only while the view
    // exists.
    fun processPOSTOrderAPI(orderID: Int) {
        cartViewModel.postOrder(orderID)
            .observe(viewLifecycleOwner, processPOSTOrderObserver)
    }

    private fun callgetBanksAPICall() {
        // The observer is tied to the view lifecycle. LOADING shows the dialog, and SUCCESS or
        // ERROR hides it again.
        cartViewModel.getBanks()
            .observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Resource.Status.LOADING -> {
                        loadingDialog.showDialog()
                    }
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        rootLayout.visibility = View.VISIBLE
                        // The first bank, when there is one, is preselected for the account
                        // details, for the view model that callFrom pays through, and for the
                        // adapter's highlight (the fragment's selectedBankID).
                        cartViewModel.bankList = it.data!!
                        if (it.data.isNotEmpty()) {
                            setUpChangeDataView(it.data[0])
                            cartViewModel.selectedBankID = it.data[0].id
                            if (callFrom == "rewardCart") rewardCartViewModel.selectedBankID = it.data[0].id
                            selectedBankID = it.data[0].id
                        }
                        // Runs even for an empty list, which gives an empty grid with
                        // selectedBankID still 0 and the account fields left unfilled.
                        setUpView()
                    }
                    // On error only a toast appears, and rootLayout is not made visible by this
                    // callback.
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                        showToast(requireActivity(), it.errorMsg.toString())
                    }
                }
            })
    }

    private fun setUpView() {
        // A new adapter is built on each call: once after loading and again on every bank tap. The
        // whole grid is rebound so that the new selectedBankID is highlighted.
        bankAdapter = BankListAdapter(
            cartViewModel.bankList,
            selectedBankID,
            this
        )
        // Three columns, so seven banks, for example, take three rows of 3, 3 and 1.
        rvBankList.layoutManager = GridLayoutManager(requireContext(), 3)
        rvBankList.adapter = bankAdapter
    }

    //Image Picker
    private fun showImagePickerDialog() {

        val builder = AlertDialog.Builder(requireContext())
            .setTitle("Select Action")

        // Item index 0 is the gallery; any other index, here only 1, is the camera.
        builder.setItems(
            arrayOf(
                "Select image from gallery",
                "Take a picture with camera"
            )
        )
        { _, which ->
            when (which) {
                0 -> {
                    // PICK_PHOTO is only passed to PermissionHandler.
                    // onRequestPermissionsResult handles CAMERA_RESULT_CODE only, so after a grant
                    // here the user picks the gallery option again.
                    if (PermissionHandler.checkAndRequest(
                            requireActivity(),
                            PermissionHandler.galleryPermission,
                            PICK_PHOTO
                        )
                    ) {
                        openGallery()
                    }
                }
                else -> {
                    // Below API 23 (M) the camera item does nothing, because both this check and
                    // takePicture require M.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // takePicture asks for the camera permission itself when it is still missing
                        if (PermissionHandler.checkAndRequest(
                                requireActivity(),
                                PermissionHandler.cameraPermission,
                                PICK_CAMERA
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

    // Either asks for the camera permission or starts the capture intent. It never does both in
    // one call, so the capture starts from here only when the permission is already held.
    private fun takePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // CAMERA_RESULT_CODE is picked up in onRequestPermissionsResult, which launches the
                // camera once the permission is granted.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA
                    ), CAMERA_RESULT_CODE
                )
            } else {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The result comes back in onActivityResult with request code PICK_CAMERA.
                startActivityForResult(cameraIntent, PICK_CAMERA)
            }
        }
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // The result comes back in onActivityResult with request code PICK_PHOTO.
        startActivityForResult(intent, PICK_PHOTO)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // grantResults can be empty when the permission request is interrupted. Returning here
        // avoids reading grantResults[0] from an empty array.
        if (grantResults.isEmpty()) return

        if (requestCode == CAMERA_RESULT_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(cameraIntent, PICK_CAMERA)
            } else {
                // On denial, the Snackbar action opens this app's system settings page, addressed
                // by a "package" URI built from the app's package name.
                Snackbar.make(
                    requireView(),
                    getString(R.string.permission_is_required),
                    Snackbar.LENGTH_LONG
                )
                    .setAction(getString(R.string.app_setting))
                    {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", requireContext().packageName, null)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. A cancelled pick or capture leaves the earlier preview and
        // encoded image as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_PHOTO) {
            if (data?.data != null) {
                imgUrl = data.data
                // Assumes the view still exists when the result is delivered; the !! throws
                // otherwise.
                view!!.findViewById<ImageView>(R.id.iv_payment_receipt).setImageURI(imgUrl)
                when (callFrom) {
                    "cart" -> {
                        // The image is encoded from the Uri and stored only on the view model for
                        // the current callFrom.
                        cartViewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
                    }
                    "rewardCart" -> {
                        rewardCartViewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_CAMERA) {
            // Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns a small thumbnail Bitmap under
            // the "data" extra. This thumbnail is what gets previewed and encoded, not a full-size
            // photo.
            val bitmap: Bitmap = data!!.extras!!.get("data") as Bitmap
            view!!.findViewById<ImageView>(R.id.iv_payment_receipt).setImageBitmap(bitmap)
            when (callFrom) {
                "cart" -> {
                    cartViewModel.encodedImage = bitmapToBase64EncodedStr(bitmap)
                }
                "rewardCart" -> {
                    rewardCartViewModel.encodedImage = bitmapToBase64EncodedStr(bitmap)
                }
            }
        }
    }

    // Stores the tapped bank on the view model that callFrom names. For rewardCart,
    // cartViewModel.selectedBankID keeps the first bank's ID from the list load.
    override fun onBankClick(bank: BankResponse, position: Int) {
        when (callFrom) {
            "cart" -> {
                cartViewModel.selectedBankID = bank.id
            }
            "rewardCart" -> {
                rewardCartViewModel.selectedBankID = bank.id
            }
        }
        selectedBankID = bank.id
        // The adapter is rebuilt with the new selectedBankID so that the highlight moves to the
        // tapped bank.
        setUpView()

        setUpChangeDataView(bank)
    }

    // Fills the three account fields for the given bank. English is checked first here, unlike in
    // onViewCreated. The English text uses a possessive store name. The unicode, zawgyi and
    // fallback branches build the same text, with a fixed character between the store name and the
    // bank name.
    private fun setUpChangeDataView(bank: BankResponse) {
        if(isEnglish){
            tvBankTypeHolder.setText("Sample Store's " + bank.name + " Bank Account")
        }else if (isUnicode) {
            tvBankTypeHolder.text = "Sample Store \u104f " + bank.name + " Bank Account"
        } else if (isZawgyi) {
            tvBankTypeHolder.text = "Sample Store \u104f "+ bank.name + " Bank Account"
        }else{
            tvBankTypeHolder.text = "Sample Store \u104f " + bank.name + " Bank Account"
        }
        // accountNo and holderName go through toString() before being shown, so the fields display
        // whatever string form those values have.
        tvBankAccountNumberHolder.text = bank.accountNo.toString()
        tvBankAccountName.text = bank.holderName.toString()
    }
}
