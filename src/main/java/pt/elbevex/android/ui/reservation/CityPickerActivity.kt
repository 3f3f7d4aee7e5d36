/*
 * Lets the user pick a city from a searchable list and returns it to the caller. onCreate wires
 * the search field to the adapter's filter and shows the list once the view model's results
 * arrive, then asks the view model to load cities. Tapping a row puts the City under the "city"
 * extra with RESULT_OK and finishes. The up arrow acts like back.
 */
package pt.elbevex.android.ui.reservation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.viewModel

import pt.elbevex.android.R
import pt.elbevex.android.data.api.model.City
import pt.elbevex.android.databinding.ActivitySearchCityBinding
import pt.elbevex.android.ui.adapter.SearchableBindableRecyclerAdapter

class CityPickerActivity : AppCompatActivity() {

    /**
     * Shows each City's name in the platform's one-line text row. The click callback is handed to
     * the base adapter, which also supplies the filter used by the search field.
     */
    class CitiesAdapter(itemClickListener: (City) -> Unit) :
        SearchableBindableRecyclerAdapter<City, SearchableBindableRecyclerAdapter.ViewHolder<City>>(
            itemClickListener
        ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)

            return CityViewHolder(view)
        }

        inner class CityViewHolder(itemView: View) :
            SearchableBindableRecyclerAdapter.ViewHolder<City>(itemView) {
            /**
             * The root of simple_list_item_1 is a TextView, so the cast holds for views made by
             * onCreateViewHolder.
             */
            override fun bind(item: City, position: Int) {
                (itemView as TextView).text = item.name
            }
        }
    }


    private val cityPickerViewModel: CityPickerViewModel by viewModel()

    /**
     * Lazy without locking, so it must only be touched from the main thread. The callback returns
     * the chosen City to the caller and closes the picker.
     */
    private val citiesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CitiesAdapter { city ->
            val resultData = Intent()
            resultData.putExtra("city", city)
            setResult(RESULT_OK, resultData)
            finish()
        }
    }

    lateinit var binding: ActivitySearchCityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySearchCityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Opens the search field expanded and keeps it from collapsing to an icon, so typing can
        // start at once.
        binding.searchView.isIconified = false
        binding.searchView.setIconifiedByDefault(false)
        binding.searchView.queryHint = "Search cities"

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to the SearchView default, since filtering
            // already follows each text change.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // An empty query refilters too, so clearing the text shows every city again.
                return if (newText.isEmpty()) {
                    citiesAdapter.filter.filter(newText)
                    false
                } else {
                    citiesAdapter.filter.filter(newText)
                    true
                }
            }
        })

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = citiesAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        cityPickerViewModel.results.observe(
            this
        ) {
            // Switches the animator to the list child once results arrive, then replaces the
            // adapter's data with them.
            binding.recyclerAnimator.setDisplayedChildId(R.id.recycler_view)
            citiesAdapter.changeData(it)
        }

        // Runs on every onCreate, including after recreation, and the observer registered above
        // receives the result.
        cityPickerViewModel.loadCities()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is treated as back, so the picker closes without setting a result
        // and the caller gets the default cancelled code.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
