/*
 * Lets the user build a room search from a date, a start and end time, a guest count and a city,
 * then opens a results screen with it. The fragment keeps one immutable SearchCriteria in
 * mSearchCriteria. Each picker callback replaces it with a copy and updates the matching label.
 * The city comes back from a separate activity through onActivityResult, and the search button
 * sends the whole criteria as the "criteria" extra.
 */
package pt.elbevex.android.ui.reservation

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import kotlinx.android.parcel.Parcelize

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

import pt.elbevex.android.data.api.model.City
import pt.elbevex.android.databinding.FragmentSearchBinding

class SearchRoomFragment : Fragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Never changed in place; each handler assigns a copy. The dialogs read it to set their
     * starting values.
     */
    var mSearchCriteria = SearchCriteria()
    private lateinit var binding: FragmentSearchBinding

    /**
     * Parcelable so it can travel in an Intent extra. The defaults are today, 09:00 to 10:00, two
     * guests and no city.
     */
    @Parcelize
    data class SearchCriteria(
            val date: LocalDate = LocalDate.now(),
            val starttime: LocalTime = LocalTime.of(9, 0),
            val endtime: LocalTime = LocalTime.of(10, 0),
            val guests: Int = 2,
            val city: City? = null
    ) : Parcelable {

        /**
         * Leaves out date and city.
         */
        override fun toString(): String {
            return String.format("Guests: %d, startTime: %s, endTime: %s", guests, starttime, endtime)
        }
    }

    /**
     * Matched in onActivityResult to recognise the city picker's reply.
     */
    private val cityRequestCode = 2
    /**
     * Abbreviated weekday, two-digit day, abbreviated month name and four-digit year.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.date.setOnClickListener { onDateClick() }
        binding.startTime.setOnClickListener {
            // The picker's second is ignored, so stored times always have zero seconds.
            onTimeClick(mSearchCriteria.starttime) { _, hourOfDay, minute, _ ->
                mSearchCriteria = mSearchCriteria.copy(starttime = LocalTime.of(hourOfDay, minute))
                // With zero seconds, LocalTime.toString prints hours and minutes only, for example
                // 09:30.
                binding.startTime.text = mSearchCriteria.starttime.toString()
            }
        }
        binding.endTime.setOnClickListener {
            onTimeClick(mSearchCriteria.endtime) { _, hourOfDay, minute, _ ->
                mSearchCriteria = mSearchCriteria.copy(endtime = LocalTime.of(hourOfDay, minute))
                binding.endTime.text = mSearchCriteria.endtime.toString()
            }
        }
        binding.guestsContainer.setOnClickListener { onGuestsClick(binding.guests) }
        // The other labels are filled in onActivityCreated.
        binding.guests.text = mSearchCriteria.guests.toString()
        binding.city.setOnClickListener {
            startActivityForResult(
                    Intent(requireActivity(), CityPickerActivity::class.java),
                    cityRequestCode
            )
        }
        binding.actionSearch.setOnClickListener {
            val intent = Intent(requireActivity(), SearchResultsActivity::class.java)
            intent.putExtra("criteria", mSearchCriteria)
            startActivity(intent)
        }
    }

    /**
     * Offers 1 to 50 guests, starting at the current count. Only OK writes the new count and
     * label; Cancel changes nothing.
     */
    fun onGuestsClick(guestsView: TextView) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val picker = NumberPicker(requireContext())
        picker.minValue = 1
        picker.maxValue = 50
        picker.value = mSearchCriteria.guests
        builder.setView(picker)
        builder.setPositiveButton(
            "Ok"
        ) { dialog, id ->
            mSearchCriteria = mSearchCriteria.copy(guests = picker.value)
            guestsView.text = picker.value.toString()
        }
        builder.setNegativeButton("Cancel", null)
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * Wraps the library picker so each caller supplies its own handler. The picker opens at
     * startTime in 24-hour mode.
     */
    fun onTimeClick(
            startTime: LocalTime, timeSetCallback: (
            dialog: TimePickerDialog,
            hourOfDay: Int,
            minute: Int,
            second: Int
    ) -> Unit
    ) {
        val tpd: TimePickerDialog =
                TimePickerDialog.newInstance(
                        { view, hourOfDay, minute, second -> timeSetCallback(view, hourOfDay, minute, second)}, startTime.hour, startTime.minute, true)
        // Times are limited to 08:00 through 23:00.
        tpd.setMinTime(8, 0, 0)
        tpd.setMaxTime(23, 0, 0)
        // One-hour and 30-minute steps, so only :00 and :30 can be chosen.
        tpd.setTimeInterval(1, 30)
        tpd.vibrate(false)
        tpd.show(childFragmentManager, "timePicker")
    }

    private fun onDateClick() {
        val currentDate = LocalDate.now()
        // The picker uses zero-based months while LocalDate counts from 1, so March (3) is passed
        // as 2. onDateSet adds the 1 back.
        val dpd: DatePickerDialog = DatePickerDialog.newInstance(
                this,
                mSearchCriteria.date.year,
                mSearchCriteria.date.monthValue - 1,
                mSearchCriteria.date.dayOfMonth
        )
        // Midnight today in the device zone becomes the earliest selectable day, so past dates are
        // blocked.
        val zonedDateTime = ZonedDateTime.of(
                currentDate.year, currentDate.monthValue, currentDate.dayOfMonth, 0, 0, 0, 0,
                ZoneId.systemDefault()
        )
        dpd.vibrate(false)
        dpd.minDate = DateTimeUtils.toGregorianCalendar(zonedDateTime)
        dpd.show(childFragmentManager, "datePicker")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so mSearchCriteria survives recreation
        // of the activity.
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, and any result that is not RESULT_OK, go to the superclass.
        if (requestCode == cityRequestCode && resultCode == android.app.Activity.RESULT_OK) {
            data?.let {
                val city = it.getParcelableExtra<City>("city")
                // Only the city changes; the other criteria are kept.
                mSearchCriteria = mSearchCriteria.copy(city = city)
                binding.city.text = city.name
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Runs after onViewCreated, so binding exists. It writes the kept criteria back into the
     * labels.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.date.text = dateFormatter.format(mSearchCriteria.date)
        // The city label is left as laid out until a city has been chosen.
        mSearchCriteria.city?.let { binding.city.text = it.name }
        binding.startTime.text = mSearchCriteria.starttime.toString()
        binding.endTime.text = mSearchCriteria.endtime.toString()
    }

    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // A zero-based monthOfYear of 2 becomes March.
        mSearchCriteria = mSearchCriteria.copy(date = LocalDate.of(year, monthOfYear + 1, dayOfMonth))
        binding.date.text = dateFormatter.format(mSearchCriteria.date)
    }

    /**
     * Gives the receiver the complete criteria in one call.
     */
    interface OnApplyFiltersClickedListener {
        fun onApply(searchCriteria: SearchCriteria)
    }
}
