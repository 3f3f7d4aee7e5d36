/*
 * Tests the room search screens: the search form with its date and city, the results list built
 * from the room availability call, and the city picker with its ordering and filter. Criteria
 * travel from the form to the results as a Parcelable extra. The picked city comes back to the
 * form as an activity result with request code 2. search() queues one room from ROOM and returns
 * the list with the request path, and two tests reuse it to check the URL and the price row.
 */
package pt.elbevex.android.ui.reservation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import pt.elbevex.android.AppTest
import pt.elbevex.android.R
import pt.elbevex.android.data.api.model.City

class SearchRoomTest : AppTest() {

    private val server = MockWebServer()
    /**
     * Date, guests and city are set and the times are left at their defaults, so the results
     * request asks for a one-hour window starting at 09:00.
     */
    private val criteria = SearchRoomFragment.SearchCriteria(date = LocalDate.of(2026, 3, 2), guests = 4,
        city = City(5, "Porto", "PT"))

    @Test
    fun searchScreenSendsTheCriteriaWithThePickedCity() {
        val screen = Robolectric.buildActivity(SearchRoomActivity::class.java).setup().get()
        val fragment = screen.supportFragmentManager.fragments.single()

        // The form takes city results on request code 2 and shows the city name at once.
        fragment.onActivityResult(2, Activity.RESULT_OK, Intent().putExtra("city", City(5, "Porto", "PT")))
        assertEquals("Porto", screen.findViewById<TextView>(R.id.city).text.toString())
        screen.findViewById<View>(R.id.action_search).performClick()

        val results = shadowOf(screen).nextStartedActivity
        assertEquals(SearchResultsActivity::class.java.name, results.component?.className)
        // Only the city was changed on the form, so the criteria sent equal the defaults plus that
        // city, with today's date expected.
        assertEquals(SearchRoomFragment.SearchCriteria(city = City(5, "Porto", "PT")).copy(date = LocalDate.now()),
            results.getParcelableExtra<SearchRoomFragment.SearchCriteria>("criteria"))
    }

    @Test
    fun aRotationKeepsThePickedDateAndCityOnScreen() {
        val screen = Robolectric.buildActivity(SearchRoomActivity::class.java).setup()
        // fragment is a property of the activity. After recreate it must be the very instance the
        // fragment manager restored into root_container.
        val fragment = screen.get().fragment as SearchRoomFragment
        // onDateSet takes a zero-based month, as Android's date picker listener does, so month 2
        // is shown as the third month.
        fragment.onDateSet(null, 2026, 2, 2)
        fragment.onActivityResult(2, Activity.RESULT_OK, Intent().putExtra("city", City(5, "Porto", "PT")))

        screen.recreate()
        assertSame(screen.get().supportFragmentManager.findFragmentById(R.id.root_container), screen.get().fragment)
        // Both the date text and the city survive recreation.
        assertEquals(listOf("Mon, 02 Mar 2026", "Porto"),
            listOf(R.id.date, R.id.city).map { screen.get().findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun failedRequestsShowEmptyLists() {
        useServer(server)
        // Two failing replies: one for the results request and one for the city list.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(500))
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java,
            Intent(app, SearchResultsActivity::class.java).putExtra("criteria", criteria)).setup().get()
        val list = results.findViewById<ListView>(android.R.id.list)
        awaitMain { list.adapter != null }
        // A failed search still sets an adapter, only an empty one.
        assertEquals(0, list.adapter?.count)

        val picker = Robolectric.buildActivity(CityPickerActivity::class.java).setup().get()
        // The picker shows an empty list rather than no list.
        awaitMain { picker.findViewById<View>(R.id.recycler_view).isShown }
        assertEquals(0, picker.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount)
    }

    private fun search(): Pair<ListView, String?> {
        useServer(server)
        server.enqueue(MockResponse().setBody("[$ROOM]"))
        val results = Robolectric.buildActivity(SearchResultsActivity::class.java,
            Intent(app, SearchResultsActivity::class.java).putExtra("criteria", criteria)).setup().get()
        val list = results.findViewById<ListView>(android.R.id.list)
        // Waits for the single room row, then takes the request so its path can be checked.
        awaitMain { list.adapter?.count == 1 }
        return list to server.takeRequest().path
    }

    /**
     * Inflates the first row straight from the adapter to read one of its views without laying out
     * the list.
     */
    private fun row(list: ListView, id: Int) = list.adapter.getView(0, null, list).findViewById<TextView>(id)

    @Test
    fun searchListsTheRoomsWithPricesForVisitors() {
        val (list, path) = search()

        // The times are URL-encoded (%3A for the colon) with a Z suffix, followed by the city id
        // from the criteria.
        assertEquals("/wsWM/v2/room_availability?guests=4&start=2026-03-02T09%3A00%3A00Z&end=2026-03-02T10%3A00%3A00Z&city=5", path)
        assertEquals("Porto Centre", row(list, R.id.center_name).text.toString())
        assertEquals("6", row(list, R.id.room_capacity).text.toString())
        // Visitors see the non-client price without VAT, 12.5, formatted to two decimals after the
        // euro sign and followed by " + VAT"; the expected text is built with String.format under
        // the default locale.
        assertEquals(String.format("\u20ac %.2f", 12.5) + " + VAT", row(list, R.id.room_price).text.toString())
    }

    @Test
    fun signedInUsersSeeNoPrice() {
        // With a token stored, the price is hidden but keeps its space, since it is INVISIBLE
        // rather than GONE.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mAuthToken", "token-1").commit()

        val (list, _) = search()

        assertEquals(View.INVISIBLE, row(list, R.id.room_price).visibility)
    }

    @Test
    fun cityPickerPutsTheFirstCityFirstFiltersAndReturnsThePick() {
        useServer(server)
        // The expected order is ascending id, which is neither the server's order nor
        // alphabetical.
        server.enqueue(MockResponse().setBody("""[{"id":3,"name":"Porto","country":"PT"},
            {"id":1,"name":"Lisboa","country":"PT"},{"id":2,"name":"Braga","country":"PT"}]"""))
        val picker = Robolectric.buildActivity(CityPickerActivity::class.java).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recycler_view)
        awaitMain { list.adapter?.itemCount == 3 }
        val adapter = list.adapter as CityPickerActivity.CitiesAdapter
        assertEquals(listOf("Lisboa", "Braga", "Porto"), (0 until 3).map { adapter[it].name })

        // "por" matches Porto regardless of case, and clearing the query brings back all three
        // cities.
        picker.findViewById<SearchView>(R.id.search_view).setQuery("por", false)
        awaitMain { adapter.itemCount == 1 }
        assertEquals("Porto", adapter[0].name)
        picker.findViewById<SearchView>(R.id.search_view).setQuery("", false)
        awaitMain { adapter.itemCount == 3 }
        assertEquals(3, adapter.itemCount)
        // The filter is applied again before picking, so that Porto is the only row.
        picker.findViewById<SearchView>(R.id.search_view).setQuery("por", false)
        awaitMain { adapter.itemCount == 1 }

        // Laying out the list creates the row views so the first one can be clicked; the pick must
        // return the city with id 3.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(3L, shadowOf(picker).resultIntent.getParcelableExtra<City>("city")?.id)
    }

    companion object {
        /**
         * One room in a centre whose city id matches the search criteria, with a non-client price
         * as its only price.
         */
        const val ROOM = """{"id":9,"name":"Sala Douro","capacity":6,"thumb":null,
            "center":{"id":4,"name":"Porto Centre","description":"By the river","latitude":41.14,"longitude":-8.61,
            "city":{"id":5,"name":"Porto","country":"PT"}},"price_non_client":{"price_without_vat":12.5}}"""
    }
}
