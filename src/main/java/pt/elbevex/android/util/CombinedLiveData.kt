/*
 * Merges four LiveData sources into one value. Each source's latest value is cached, and any
 * change runs combine again over all four caches. A source that has not emitted yet is passed as
 * null, so combine must accept nulls. The sources are fixed at construction: adding or removing
 * one later throws.
 */
package pt.elbevex.android.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData<T>(source1: LiveData<T>, source2: LiveData<T>, source3: LiveData<T>, source4: LiveData<T>, private val combine: (data1: T?, data2: T?, data3: T?, data4: T?) -> T?) : MediatorLiveData<T>() {
    private var data1: T? = null
    private var data2: T? = null
    private var data3: T? = null
    private var data4: T? = null

    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <S : Any?> removeSource(toRemote: LiveData<S>) {
        throw UnsupportedOperationException()
    }

    init {
        // super is needed here because the overridden addSource throws.
        super.addSource(source1, {
            data1 = it
            value = combine(data1, data2, data3, data4)
        })
        super.addSource(source2, {
            data2 = it
            value = combine(data1, data2, data3, data4)
        })
        super.addSource(source3, {
            data3 = it
            value = combine(data1, data2, data3, data4)
        })
        super.addSource(source4, {
            data4 = it
            value = combine(data1, data2, data3, data4)
        })
    }
}
