/*
 * Runs the buyer app's main screen: a toolbar with a category drawer, a bottom bar of four tabs
 * over one navigation host, and a cart icon with an item count. Each tab changes the graph's start
 * destination and reassigns the graph, and onResume replays the tab remembered in selectedMenuID
 * so the choice holds after visits to other activities. Sign-in and language flags are read from
 * shared preferences in onCreate and again on each resume; the order, notification and profile
 * tabs and the cart send signed-out users to LoginActivity. The view model supplies categories
 * once at creation and cart totals on each signed-in resume, while a store version check and a
 * local broadcast receiver run alongside.
 */
package com.jalroza.appstudiobuyer

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.StrictMode
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.badge.BadgeDrawable
import com.google.firebase.messaging.FirebaseMessaging
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.CategoryItem
import com.jalroza.appstudiobuyer.model.viewmodels.LandingViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.cart.CartActivity
import com.jalroza.appstudiobuyer.ui.login.LoginActivity
import com.jalroza.appstudiobuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.NotificationUtils
import com.jalroza.appstudiobuyer.util.getCurrentVersionName
import com.jalroza.appstudiobuyer.util.getDefaultThemeNoActionBar
import com.jalroza.appstudiobuyer.util.goGooglePlay
import com.jalroza.appstudiobuyer.version.VersionChecker
import kotlinx.android.synthetic.main.activity_main.*
import kotlin.properties.Delegates

class MainActivity : AppCompatActivity() {

    /**
     * Created once in onCreate and registered in onResume; the !! uses in the lifecycle methods
     * rely on onCreate having run first.
     */
    private var mRegistrationBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Set by onResume from selectedMenuID and never cleared; it stays null until a tab is chosen,
     * so the first resume leaves the graph's start destination alone.
     */
    private var destination: Int? = null
    private var userId: Int = 0
    /**
     * Extra naming the screen that launched this activity; only "orderDetail" changes the opening
     * tab.
     */
    private var from: String? = ""
    /**
     * Delegates.notNull throws if read before its first assignment in onCreate. Both sign-in flags
     * are read again in onResume, so a sign-in made in LoginActivity takes effect on return.
     */
    private var IS_LOGIN by Delegates.notNull<Boolean>()
    private var IS_FACEBOOK_LOGIN by Delegates.notNull<Boolean>()
    private lateinit var sharedPref: AppSharedPreference
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph
    /**
     * Holds one of the four menu ids set by tab clicks; 0 means no tab was chosen yet and matches
     * no branch in onResume.
     */
    var selectedMenuID = 0
    private var notificationCount: Int = 0
    private lateinit var badge: BadgeDrawable
    /**
     * When more than one language flag is true, English wins over Unicode and Unicode over Zawgyi,
     * following the order of the when blocks.
     */
    private var isUnicode: Boolean = false
    private var isZawgyi: Boolean = false
    private var isEnglish: Boolean = false
    private lateinit var langSharedPref: LanguageSharedPreference
    lateinit var drawerLayout: DrawerLayout
    private lateinit var versionChecker: VersionChecker
    /**
     * Stays uninitialized until the first non-empty category result arrives; reading it before
     * then throws.
     */
    lateinit var drawerCategoryListAdapter: DrawerCategoryListAdapter
    private val landingViewModel: LandingViewModel by viewModels()
    /**
     * Sum of item quantities from the latest cart result, written by calculateTotalCount and read
     * by loadCartData.
     */
    private var totalCountInCart = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        drawerLayout = findViewById(R.id.drawer_layout)
        val toolBar = findViewById<Toolbar>(R.id.activity_main_toolbar)
        setSupportActionBar(toolBar)
        // Turns off every StrictMode thread check, so work on this thread is not flagged.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        sharedPref = AppSharedPreference(this)
        langSharedPref = LanguageSharedPreference(this)
        // Used below as the push topic name: user 42 subscribes to the topic "42".
        userId = sharedPref.getValueInt("user_id")
        from = intent.getStringExtra("from")
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN =
            sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)
        val versionName = getCurrentVersionName(this, packageName)
        // The store is asked off the main thread; the result arrives on the main thread later.
        versionChecker = VersionChecker { latestVersion: String? ->
            if (versionName != latestVersion) {
                if (!latestVersion.isNullOrEmpty()) {
                    showUpdateAlertDialog()
                }
            }
        }
        versionChecker.execute()
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        // Labels the four tabs in the chosen script; onResume repeats this block so a language
        // picked elsewhere shows on return.
        when {
            isEnglish -> {
                tvHome.text = getString(R.string.home_eng)
                tvOrder.text = getString(R.string.order_eng)
                tvNoti.text = getString(R.string.notification_eng)
                tvProfile.text = getString(R.string.profile_eng)
            }
            isUnicode -> {
                tvHome.text = getString(R.string.home_uni)
                tvOrder.text = getString(R.string.order_uni)
                tvNoti.text = getString(R.string.notification_uni)
                tvProfile.text = getString(R.string.profile_uni)
            }
            isZawgyi -> {
                tvHome.text = getString(R.string.home_zg)
                tvOrder.text = getString(R.string.order_zg)
                tvNoti.text = getString(R.string.notification_zg)
                tvProfile.text = getString(R.string.profile_zg)
            }
            else -> {
                //Unicode is the default
                tvHome.text = getString(R.string.home_uni)
                tvOrder.text = getString(R.string.order_uni)
                tvNoti.text = getString(R.string.notification_uni)
                tvProfile.text = getString(R.string.profile_uni)
            }
        }
        getDefaultThemeNoActionBar(this)
        FirebaseMessaging.getInstance().subscribeToTopic(userId.toString())
        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // "registrationComplete" repeats the topic subscription; "redirectTo" opens the
                // order detail for its orderID extra, passing 0 when the extra is absent.
                if (intent.action == "registrationComplete") {
                    FirebaseMessaging.getInstance().subscribeToTopic(userId.toString())
                } else if (intent.action == "redirectTo") {
                    val startIntent =
                        Intent(this@MainActivity, OrderDetailActivity::class.java)
                    startIntent.putExtra("orderID", intent.getIntExtra("orderID", 0))
                    startActivity(startIntent)
                }
            }
        }
        getCategoryList()

        val host: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val navInflater = host.navController.navInflater
        // The graph is inflated here, not taken from the host, so its start destination can be
        // changed before it is handed to the controller.
        navGraph = navInflater.inflate(R.navigation.nav_main)
        navController = host.navController
        // Null or empty keeps nav_main's own start destination; only "orderDetail" opens on the
        // order list, and any other value is ignored.
        if (from.isNullOrEmpty())
        else {
            if (from == "orderDetail") {
                navGraph.startDestination = R.id.orderFragment
                navController.graph = navGraph
            }
        }
        // Reassigning the graph after changing startDestination rebuilds navigation from that
        // fragment, so the tab becomes the new root instead of stacking on the previous one.
        layoutHome.setOnClickListener {
            selectedMenuID = R.id.menuHome
            navGraph.startDestination = R.id.homeFragment
            navController.graph = navGraph
        }
        layoutOrder.setOnClickListener {
            // Either flag counts as signed in. When neither is set, the user goes to LoginActivity
            // and selectedMenuID keeps its old value, so onResume does not switch to this tab.
            if (!IS_LOGIN && !IS_FACEBOOK_LOGIN) {
                val loginIntent = Intent(this, LoginActivity::class.java)
                loginIntent.putExtra("fragmentFrom", "order")
                startActivity(loginIntent)
            } else {
                selectedMenuID = R.id.menuOrder
                navGraph.startDestination = R.id.orderFragment
                navController.graph = navGraph
            }
        }

        layoutNoti.setOnClickListener {
            if (!IS_LOGIN && !IS_FACEBOOK_LOGIN) {
                val loginIntent = Intent(this, LoginActivity::class.java)
                loginIntent.putExtra("fragmentFrom", "order")
                startActivity(loginIntent)
            } else {
                selectedMenuID = R.id.menuNotification
                navGraph.startDestination = R.id.notificationFragment
                navController.graph = navGraph
            }
        }
        layoutProfile.setOnClickListener {
            if (!IS_LOGIN && !IS_FACEBOOK_LOGIN) {
                val loginIntent = Intent(this, LoginActivity::class.java)
                loginIntent.putExtra("fragmentFrom", "order")
                startActivity(loginIntent)
            } else {
                selectedMenuID = R.id.menuProfile
                navGraph.startDestination = R.id.profileFragment
                navController.graph = navGraph
            }
        }
        // Hides the soft keyboard whenever the drawer opens or closes, so typed input does not
        // stay up over the drawer.
        val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolBar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                try {
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The safe call passes a null token when no view has focus instead of
                    // throwing.
                    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                try {
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // With no focused view the !! throws, and the catch only reads the stack
                    // trace, so the drawer opens with no keyboard call made.
                    inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
        }
        drawerLayout.addDrawerListener(toggle)
        // Matches the toolbar's drawer icon to the drawer's current state now that the listener is
        // attached.
        toggle.syncState()
        icCancelDrawer.setOnClickListener {
            drawerLayout.close()
        }
        ivCart.setOnClickListener {
            // Signed-out users get LoginActivity with no "fragmentFrom" extra; signed-in users
            // open CartActivity with "callFor" set to "cart".
            if (!IS_LOGIN && !IS_FACEBOOK_LOGIN) {
                val loginIntent = Intent(this, LoginActivity::class.java)
                startActivity(loginIntent)
            } else {
                val cartIntent = Intent(this, CartActivity::class.java)
                cartIntent.putExtra("callFor", "cart")
                startActivity(cartIntent)
            }
        }
    }

    /**
     * Observes with this activity as lifecycle owner. Only a successful, non-null, non-empty list
     * builds the drawer adapter; loading, errors and empty results leave the drawer list as it
     * was. The list is cast to ArrayList because the adapter constructor takes that type.
     */
    private fun getCategoryList() {
        landingViewModel.getCategoryList().observe(this, { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    if (result.data != null) {
                        if (result.data.isNotEmpty()) {
                            result.data.let { categories ->
                                drawerCategoryListAdapter =
                                    DrawerCategoryListAdapter(categories as ArrayList<CategoryItem>)
                                rvDrawerCategory.run {
                                    layoutManager =
                                        LinearLayoutManager(
                                            this@MainActivity,
                                            LinearLayoutManager.VERTICAL,
                                            false
                                        )
                                    adapter = drawerCategoryListAdapter
                                }
                                // Tells RecyclerView that adapter changes do not change its own
                                // size, so it skips a relayout of itself on updates.
                                rvDrawerCategory.setHasFixedSize(true)
                            }
                        }
                    }
                }
                else -> {

                }
            }
        })
    }

    /**
     * Called from each resume while signed in. On success the count text shows the summed
     * quantity, e.g. lines with qty 2 and 3 show "5"; a total of 0 hides it. Other statuses leave
     * the count as it was.
     */
    private fun loadCartData() {
        landingViewModel.getCartDetail().observe(this, { result ->
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    val cartDetail = result.data
                    // Relies on a successful result always carrying data; a null here throws.
                    calculateTotalCount(cartDetail!!.productInfo)
                    if (totalCountInCart != 0) {
                        tvProductCount.visibility = View.VISIBLE
                        tvProductCount.text = totalCountInCart.toString()
                    } else {
                        tvProductCount.visibility = View.GONE
                    }
                }
                else -> {

                }
            }
        })
    }

    /**
     * Resets the total first so repeated calls do not add onto the previous result; an empty list
     * leaves it at 0. Quantities 1, 4 and 2 give 7.
     */
    private fun calculateTotalCount(productInfo: ArrayList<CartResponseData.ProductInfo>) {
        totalCountInCart = 0
        if (productInfo.size != 0) {
            productInfo.let {
                for (i in 0 until it.size) {
                    totalCountInCart += it[i].qty
                }
            }
        } else {
            totalCountInCart = 0
        }
    }

    /**
     * Ok passes this package name to goGooglePlay; Remind Later only dismisses, so the check runs
     * again the next time onCreate runs.
     */
    private fun showUpdateAlertDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Version Update Alert!")
        builder.setMessage("There is newer version of AppStudio application available. Click OK to upgrade now?")
        builder.setPositiveButton(
            "Ok"
        ) { _, _ -> goGooglePlay(this, packageName) }
        builder.setNegativeButton("Remind Later") { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Reads the stored count: 3 shows the badge with 3, while 0 or below hides it. badge is
     * lateinit and must be assigned before this runs.
     */
    private fun displayBadge() {
        notificationCount = sharedPref.getValueInt("notificationCount")
        if (notificationCount > 0) {
            badge.isVisible = true
            badge.number = notificationCount
        } else {

            badge.isVisible = false
        }
    }

    override fun onDestroy() {
        // The receiver is created in onCreate, so it is non-null here. It is registered in
        // onResume and released in onPause and here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver!!)
        // A store answer that comes after this no longer shows a dialog.
        versionChecker.cancel(true)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        // onResume registers the receiver again, so each broadcast is handled once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver!!)
        super.onPause()
    }

    /**
     * Rereads sign-in and language flags, closes the drawer, refreshes the cart count for
     * signed-in users, relabels the tabs, reapplies the remembered tab and registers the receiver.
     * A user who picked Orders, left and returned signed in gets the order list rebuilt as the
     * start.
     */
    override fun onResume() {
        super.onResume()
        sharedPref = AppSharedPreference(this)
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN =
            sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        // The drawer is always closed on return, whatever state it was left in.
        drawerLayout.closeDrawer(Gravity.LEFT)
        if (IS_FACEBOOK_LOGIN || IS_LOGIN) {
            loadCartData()
        }
        when {
            isEnglish -> {
                tvHome.text = getString(R.string.home_eng)
                tvOrder.text = getString(R.string.order_eng)
                tvNoti.text = getString(R.string.notification_eng)
                tvProfile.text = getString(R.string.profile_eng)
            }
            isUnicode -> {
                tvHome.text = getString(R.string.home_uni)
                tvOrder.text = getString(R.string.order_uni)
                tvNoti.text = getString(R.string.notification_uni)
                tvProfile.text = getString(R.string.profile_uni)
            }
            isZawgyi -> {
                tvHome.text = getString(R.string.home_zg)
                tvOrder.text = getString(R.string.order_zg)
                tvNoti.text = getString(R.string.notification_zg)
                tvProfile.text = getString(R.string.profile_zg)
            }
            else -> {
                tvHome.text = getString(R.string.home_uni)
                tvOrder.text = getString(R.string.order_uni)
                tvNoti.text = getString(R.string.notification_uni)
                tvProfile.text = getString(R.string.profile_uni)
            }
        }
        getDefaultThemeNoActionBar(this)
        // The order, notification and profile tabs apply only while signed in; home applies either
        // way. A failed check leaves destination at whatever it held before.
        when (selectedMenuID) {
            R.id.menuHome -> {
                destination = R.id.homeFragment
            }
            R.id.menuOrder -> {
                if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
                    destination = R.id.orderFragment
                }
            }
            R.id.menuNotification -> {
                if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
                    destination = R.id.notificationFragment
                }
            }
            R.id.menuProfile -> {
                if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
                    destination = R.id.profileFragment
                }
            }
        }
        // Reassigning the graph here rebuilds the current tab's fragment on each resume once
        // destination is set.
        if (destination != null) {
            navGraph.startDestination = destination as Int
            navController.graph = navGraph
        }
        // The same receiver serves both actions, so one unregister in onPause removes both.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mRegistrationBroadcastReceiver!!,
            IntentFilter("registrationComplete")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mRegistrationBroadcastReceiver!!,
            IntentFilter("pushNotification")
        )
        NotificationUtils.clearNotifications(applicationContext)
    }

    private fun showWelcomeScreen() {
        val thread = object : Thread() {
            override fun run() {
                super.run()
            }
        }
        thread.start()
    }

    /**
     * After the default back handling, finishAffinity also closes the activities below this one in
     * the task that share its affinity, so back leaves the app rather than returning to an earlier
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishAffinity()
    }
}
