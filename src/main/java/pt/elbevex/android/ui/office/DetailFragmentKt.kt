@file:JvmName("DetailFragmentKt")

package pt.elbevex.android.ui.office

/**
 * Extra key; an absent value is treated as already read.
 */
const val READ_ARG = "read"

/**
 * Extra key; absent means not replied.
 */
const val REPLIED_ARG = "replied"
