package com.jalroza.appstudiobuyer.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.appstudiobuyer.model.viewmodels.ProductSearchViewModel

/**
 * Opened from a main category (home grid or drawer) with the extras searchType (10 = a main
 * category), categoryID and Name; the shared ProductSearchViewModel carries them to the fragment.
 */
class SearchActivity : AppCompatActivity() {

    private val searchViewModel by viewModels<ProductSearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchViewModel.searchType = intent.getIntExtra("searchType", 0)
        searchViewModel.categoryID = intent.getIntExtra("categoryID", 0)
        searchViewModel.name = intent.getStringExtra("Name") ?: ""

        if (savedInstanceState == null && searchViewModel.searchType == MAIN_CATEGORY) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, CategorySearchFragment())
                .commit()
        }
    }

    companion object {
        const val MAIN_CATEGORY = 10

        fun newIntent(context: Context): Intent = Intent(context, SearchActivity::class.java)
    }
}
