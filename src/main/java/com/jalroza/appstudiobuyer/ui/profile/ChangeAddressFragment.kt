/*
 * Lets the user change their saved delivery address, city and township, and sends the change to
 * the server. onCreateView picks labels for the chosen language, reads the saved user id, city,
 * township and address from AppSharedPreference, and starts a chain of calls: the city list is
 * loaded first, and then the township list for the resolved city. The selection lives in the
 * activity-scoped MiscellaneousViewModel (userSelectedCity, userSelectedTown, isNewSelectedCity,
 * isNewSelectedTown), which the city and township picker screens share, so the chain runs again
 * each time this view is created after a picker returns. The OK button runs loadData and then
 * changeAddress, which posts the new address and, on success, writes the new values back to
 * preferences. The back arrow clears the shared selection before it finishes the activity.
 */
package com.jalroza.appstudiobuyer.ui.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.databinding.FragmentDeliveryAddressBinding
import com.jalroza.appstudiobuyer.model.response.ChangeAddressData
import com.jalroza.appstudiobuyer.model.response.City
import com.jalroza.appstudiobuyer.model.response.CityListResponse
import com.jalroza.appstudiobuyer.model.response.Town
import com.jalroza.appstudiobuyer.model.response.TownData
import com.jalroza.appstudiobuyer.model.viewmodels.ChangeAddressViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.isNetworkConnected
import com.jalroza.appstudiobuyer.util.refreshData
import com.jalroza.appstudiobuyer.util.showSnackBar
import com.jalroza.appstudiobuyer.util.showToast
import kotlin.properties.Delegates

/**
 * Shows a screen for editing the delivery address, whose selection state is kept in an
 * activity-scoped view model so that it survives trips to the picker screens.
 */
class ChangeAddressFragment : Fragment() {
    /**
     * Is shared with the city and township pickers through activityViewModels, so choices made
     * there can be read here without arguments.
     */
    private val m_viewModel: MiscellaneousViewModel by activityViewModels()
    private val viewModel: ChangeAddressViewModel by activityViewModels()
    private var cityId = 0
    private var townId = 0
    private lateinit var cityName: String
    private lateinit var townName: String
    private lateinit var userAddress: String
    /**
     * These labels are set per language in onCreateView; city also serves as the placeholder text
     * of tvChooseCity, and loadData compares against it to tell whether a city was chosen.
     */
    private var city: String = ""
    private var town: String = ""
    private var emptyCity: String = ""
    private var makeChange: String = ""
    private var deliveryCode:String=""
    private  var chooseCity=""
    private lateinit var address:String
    /**
     * These hold the saved city and township names as they were when the view opened; loadData
     * compares them with the current selection to find out whether anything changed.
     */
    lateinit var oldCityName:String
    lateinit var oldTownName:String
    private var userId=0
    private lateinit var langSharedPref:LanguageSharedPreference
    private lateinit var sharedPreference: AppSharedPreference
    /**
     * Delegates.notNull throws IllegalStateException if these are read before onCreateView assigns
     * them.
     */
    private var isUnicode: Boolean by Delegates.notNull()
    private var isZawGyi: Boolean by Delegates.notNull()
    private var isEnglish: Boolean by Delegates.notNull()
    /**
     * Is set by observeTownList when a city has no townships, and stops the township picker from
     * opening.
     */
    private var isNoTownship=false
    private lateinit var cityListResponse:CityListResponse
    private lateinit var townListResponse: TownData
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var binding:FragmentDeliveryAddressBinding
    /**
     * These are error texts for the address field, chosen per language in onCreateView.
     */
    var addressCheck =""
    var emptyAddress=""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding= FragmentDeliveryAddressBinding.inflate(inflater,container, false)
        loadingDialog=LoadingDialog(requireActivity())
        sharedPreference= AppSharedPreference(requireContext())
        langSharedPref= LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        binding.etNote.visibility=View.GONE

        // Sets the language priority: Unicode wins over English, and English wins over Zawgyi.
        // When no flag is set, the Unicode texts are used. For example, english=true with
        // zawgyi=true gives the English labels.
        if (isUnicode) {
            deliveryCode=getString(R.string.changeAddress_uni)
            emptyAddress=getString(R.string.emptyAddress_uni)
            addressCheck=getString(R.string.addressCheck_uni)
            city = "မြို့"
            town = "မြို့နယ်"
            emptyCity = "မြို့နယ်မရှိပါ"
            makeChange = "နေရပ်လိပ်စာ (သို့) မြို့ (သို့) မြို့နယ် ပြောင်းလဲပါ။"
            chooseCity="မြို့ ရွေးချယ်ပါ။"
        }
        else if (isEnglish) {
            deliveryCode=getString(R.string.changeAddress_eng)
            emptyAddress=getString(R.string.emptyAddress_eng)
            addressCheck=getString(R.string.addressCheck_eng)
            city = "City"
            town = "Township"
            emptyCity = "No Township"
            makeChange = "Please edit Address (or) City (or) Township"
            chooseCity = "Please choose City"
        }
        else {
            if (isZawGyi) {
                deliveryCode=getString(R.string.changeAddress_zg)
                emptyAddress=getString(R.string.emptyAddress_zg)
                addressCheck=getString(R.string.addressCheck_zg)
                city = "ၿမိဳ႕"
                town = "ၿမိဳ႕နယ္"
                emptyCity = "ၿမိဳ႕နယ္မရွိပါ"
                makeChange = "ေနရပ္လိပ္စာ (သို႔) ၿမိဳ႕ (သို႔) ၿမိဳ႕နယ္ ေျပာင္းလဲပါ။"
                chooseCity = "\u107f\u1019\u102d\u1033\u1095 \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b"
            }
            else{
                deliveryCode=getString(R.string.changeAddress_uni)
                emptyAddress=getString(R.string.emptyAddress_uni)
                addressCheck=getString(R.string.addressCheck_uni)
                city = "မြို့"
                town = "မြို့နယ်"
                emptyCity = "မြို့နယ်မရှိပါ"
                makeChange = "နေရပ်လိပ်စာ (သို့) မြို့ (သို့) မြို့နယ် ပြောင်းလဲပါ။"
                chooseCity="မြို့ ရွေးချယ်ပါ။"
            }
        }
        binding.tvDeliveryCode.text=deliveryCode
        userId= sharedPreference.getValueInt(getString(R.string.key_user_id))
        cityName=sharedPreference.getValueString(getString(R.string.key_city_name)) ?: ""
        townName=sharedPreference.getValueString(getString(R.string.key_town_name)) ?: ""
        userAddress=sharedPreference.getValueString(getString(R.string.key_user_address)) ?: ""
        // Takes a snapshot of the saved values before any picker changes the selection, for the
        // change check in loadData.
        oldTownName=townName
        oldCityName=cityName
        binding.etAddress.setText(userAddress, TextView.BufferType.EDITABLE)

        // Saved values fill the labels only while no new city has been picked in this flow;
        // otherwise the city list and township list callbacks fill them from the view model.
        if(!m_viewModel.isNewSelectedCity) {
            if (cityName.isNotEmpty()) {
                binding.tvChooseCity.text = cityName
            } else {
                binding.tvChooseCity.text = city
            }
            // The township label is set only when a township has not been freshly picked either; a
            // picked township is written later by observeTownList.
            if(!m_viewModel.isNewSelectedTown) {
                if (townName.isNotEmpty()) {
                    binding.tvChooseTownship.visibility = View.VISIBLE
                    binding.tvChooseTownship.text = townName
                } else {
                    binding.tvChooseTownship.visibility = View.GONE
                }
            }
        }
        // Starts the chain of city list, city resolution and township list, all of which run
        // asynchronously after this method returns.
        getData()


        val newCity=m_viewModel.userSelectedCity
        val newTown=m_viewModel.userSelectedTown
        // Both picker destinations get the same argument, callFrom set to "myAccount".
        val bundle = bundleOf("callFrom" to "myAccount")
        binding.tvChooseCity.setOnClickListener {
            findNavController().navigate(R.id.action_changeAddressFragment_to_chooseCityFragment,bundle)
        }
        binding.tvChooseTownship.setOnClickListener {
            // When the resolved city has no townships, a tap on the township label does nothing.
            if(!isNoTownship) {
                findNavController().navigate(R.id.action_changeAddressFragment_to_chooseTownshipFragment,bundle)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the shared selection so that the next visit to this screen starts again from the
        // saved preference values.
        view.findViewById<ImageView>(R.id.imgArrowBack).setOnClickListener {
            m_viewModel.isNewSelectedCity=false
            m_viewModel.isNewSelectedTown=false
            m_viewModel.userSelectedCity= City()
            m_viewModel.userSelectedTown= Town()
            activity?.finish()
        }
        binding.etAddress.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // An empty field shows emptyAddress, and more than 1000 characters shows addressCheck.
            // The error is only shown on the field, because loadData and changeAddress read the
            // text again themselves.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(s.isNotEmpty()){
                    if (s.length > 1000) {
                        binding.etAddress.error = addressCheck
                    }
                }
                else{
                    binding.etAddress.error = emptyAddress
                }
            }

            override fun afterTextChanged(s: Editable) {
                address= binding.etAddress.text.toString()
            }

        })
        binding.btnOk.setOnClickListener {
            loadData()
        }
    }

    /**
     * When offline, only a toast appears and no city list is requested, so neither the city nor
     * the township label is resolved from the server.
     */
    private fun getData(){
        if(requireContext().isNetworkConnected()) {
            observeCityList()
        }else{
            requireContext().showToast()
        }
    }

    /**
     * A LOADING result shows the dialog, and an ERROR result hides it and shows the message in a
     * Snackbar. A SUCCESS result stores the list in the view model and resolves which city is
     * selected.
     */
    private fun observeCityList(){
        m_viewModel.getCityData().observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(binding.root,"${it.errorMsg}",Snackbar.LENGTH_SHORT).show()
                }
                Resource.Status.SUCCESS->{
                    loadingDialog.hideDialog()
                    // The !! operators throw if a SUCCESS result carries no data or no cityList.
                    cityListResponse = it.data!!
                    m_viewModel.cityList = it.data!!.cityList!!

                    // A city freshly picked in the picker is kept as it is. Otherwise the saved
                    // city name is looked up in the list; if several entries match, the last one
                    // wins, and if none matches, userSelectedCity keeps its previous value.
                    if(m_viewModel.isNewSelectedCity){
                        loadTownData()
                    }
                    else{
                        if(cityName.isNotEmpty()){
                            for(i in it.data!!.cityList!!.indices){
                                if(it.data!!.cityList!![i].name==cityName){
                                    m_viewModel.userSelectedCity=it.data!!.cityList!![i]
                                }
                            }
                        }
                        loadTownData()
                    }

                }

            }


        }
    }


    private fun loadTownData(){
        // An id of 0 means that no city was resolved; then the township list is not requested and
        // tvChooseCity keeps its current text.
        if(m_viewModel.userSelectedCity.id!=0){
            binding.tvChooseCity.text= m_viewModel.userSelectedCity.name
            observeTownList(m_viewModel.userSelectedCity.id)
        }
    }

    /**
     * Loads the townships for the given city id and decides which township is selected and whether
     * the township picker is shown.
     */
    private fun observeTownList(cityId:Int){
        m_viewModel.getTownData(cityId).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(binding.root,""+it.errorMsg, Snackbar.LENGTH_SHORT).show()
                }

                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    townListResponse = it.data!!

                    // A null or empty list hides the picker and sets isNoTownship, so the text
                    // written just before this is not visible.
                    if(townListResponse.townList.isNullOrEmpty()) {
                        binding.tvChooseTownship.text = "မြို့နယ်မရှိပါ"
                        binding.tvChooseTownship.visibility= View.GONE
                        isNoTownship=true
                    }
                    else{
                        isNoTownship=false
                        // A city whose only entry is the catch-all township needs no township picker
                        if(townListResponse.townList[0].name  !="All Township (မြိုနယ်အားလုံး)"){
                            binding.tvChooseTownship.visibility=View.VISIBLE
                        }else{
                            binding.tvChooseTownship.visibility=View.GONE
                        }
                        // A township chosen in the picker is shown as it is; townList is not
                        // refreshed on this path.
                        if(m_viewModel.isNewSelectedTown){
                            binding.tvChooseTownship.text=m_viewModel.userSelectedTown.name
                        }else{
                            // No township has been picked in the current flow. If the city is also
                            // unchanged, the saved township is shown and selected by its name. If
                            // a new city was picked, the first township in the list becomes the
                            // default selection.
                            if(m_viewModel.userSelectedTown==Town() || !m_viewModel.isNewSelectedCity){
                                m_viewModel.townList = townListResponse.townList
                                if(!m_viewModel.isNewSelectedCity){
                                    binding.tvChooseTownship.text=townName
                                    // Selects the saved township by name; if no name matches, the
                                    // default Town() is used.
                                    m_viewModel.userSelectedTown=townListResponse.townList.firstOrNull { town -> town.name==townName } ?: Town()
                                }else{
                                    m_viewModel.userSelectedTown=townListResponse.townList[0]
                                    binding.tvChooseTownship.text=townListResponse.townList[0].name
                                }

                            }else{
                                // This branch is reached when a new city was picked while an older
                                // township selection is still held. The first township of the new
                                // city replaces that selection, just as on the branch above.
                                m_viewModel.userSelectedTown=townListResponse.townList[0]
                                m_viewModel.townList = townListResponse.townList
                                binding.tvChooseTownship.text=townListResponse.townList[0].name
                            }

                        }

                    }

                }
            }
        }
    }

    /**
     * Needs a city label other than the placeholder and a city id other than 0, then a network
     * connection, and then at least one change. For example, with saved values "A", "B" and
     * "No.1", editing only the address to "No.2" still sends the update.
     */
    private fun loadData() {
        if (binding.tvChooseCity.text != city && m_viewModel.userSelectedCity.id != 0) {
            if (requireContext().isNetworkConnected()) {
                address= binding.etAddress.text.toString().trim()
                // The address is compared after trimming, while userAddress is compared as it was
                // saved.
                if (oldCityName!= m_viewModel.userSelectedCity.name||oldTownName!= m_viewModel.userSelectedTown.name||address!=userAddress) {
                    changeAddress()
                }
                else {
                    Toast.makeText(requireContext(), makeChange, Toast.LENGTH_SHORT).show()
                }
            } else {
                requireContext().showToast()
            }
        }
        else {
            Toast.makeText(requireContext(), chooseCity, Toast.LENGTH_LONG).show()
        }
    }



    private fun changeAddress(){
        address= binding.etAddress.text.toString().trim()
        // An address that is empty after trimming shows the emptyAddress error and sends no
        // request.
        if (address.isNotEmpty()) {
            // The payload takes the trimmed address, the selected city and township ids, the saved
            // user id, and the constant 4 as it stands.
            val data = ChangeAddressData(
                address,
                m_viewModel.userSelectedCity.id,
                m_viewModel.userSelectedTown.id,
                userId,
                4
            )

            // Each tap on OK starts a new request and adds a new observer tied to the view
            // lifecycle.
            viewModel.changeAddress(data).observe(viewLifecycleOwner) {
                when (it.status) {
                    Resource.Status.LOADING -> {
                        loadingDialog.showDialog()
                    }

                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                        binding.parentLayout.showSnackBar("${it.errorMsg}")
                    }
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        // The success toast follows the same language flags; English is checked
                        // first here.
                        if (isEnglish) {
                            requireContext().showToast("Successfully changed new address.")
                        }
                        else {
                            if (isUnicode) {
                                requireContext().showToast("လိပ်စာ အသစ် အောင်မြင်စွာ ပြောင်းပြီးပါပြီ။")
                            }
                            else if (isZawGyi) {
                                requireContext().showToast("လိပ္စာ အသစ္ ေအာင္ျမင္စြာ ေျပာင္းၿပီးပါၿပီ။")
                            }
                        }
                        // Passes the combined text to refreshData in the order address, township,
                        // city, with ၊ between the parts.
                        requireActivity().refreshData(getString(R.string.user_address),"${address}၊ ${m_viewModel.userSelectedTown.name}၊ ${m_viewModel.userSelectedCity.name}")
                        // Saves the new values so that the next opening of this screen reads them
                        // as the saved state; oldCityName and oldTownName in this instance are not
                        // updated.
                        sharedPreference.save(getString(R.string.key_city_name), m_viewModel.userSelectedCity.name)
                        sharedPreference.save(getString(R.string.key_town_name), m_viewModel.userSelectedTown.name)
                        sharedPreference.save(getString(R.string.key_user_address), address)

                    }
                }
            }

        }
        else {
            binding.etAddress.error = emptyAddress
        }
    }


    companion object {
        const val TAG = "ChangeAddressFragment"
        const val CHANGE_ADDRESS = 2222

        /**
         * Creates the fragment without arguments, because all of its state comes from preferences
         * and the shared view model.
         */
        fun newInstance() =
            ChangeAddressFragment()
    }
}
