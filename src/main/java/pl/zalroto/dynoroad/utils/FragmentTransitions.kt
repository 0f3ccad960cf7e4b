/*
 * Extension functions that set a FragmentTransaction's enter, exit, pop-enter and pop-exit
 * animations in one call. Each returns the transaction so calls can be chained.
 */
package pl.zalroto.dynoroad.utils

import androidx.fragment.app.FragmentTransaction
import pl.zalroto.dynoroad.R

/**
 * All four directional presets share the same pop pair, so back navigation looks the same
 * whichever preset opened the fragment.
 */
fun FragmentTransaction.withSlideInAnimation() = setCustomAnimations(
    R.anim.fragment_in_from_right,
    R.anim.fragment_out_to_left,
    R.anim.fragment_pop_in_from_left,
    R.anim.fragment_pop_out_to_right
)

/**
 * Only the forward pair differs from the slide-in preset; it moves the fragments the opposite way.
 */
fun FragmentTransaction.withSlideOutAnimation() = setCustomAnimations(
    R.anim.fragment_in_from_left,
    R.anim.fragment_out_to_right,
    R.anim.fragment_pop_in_from_left,
    R.anim.fragment_pop_out_to_right
)

fun FragmentTransaction.withPopInAnimation() = setCustomAnimations(
    R.anim.fragment_in_from_top,
    R.anim.fragment_out_to_bottom,
    R.anim.fragment_pop_in_from_left,
    R.anim.fragment_pop_out_to_right
)

fun FragmentTransaction.withPopOutAnimation() = setCustomAnimations(
    R.anim.fragment_in_from_left,
    R.anim.fragment_out_to_top,
    R.anim.fragment_pop_in_from_left,
    R.anim.fragment_pop_out_to_right
)

/**
 * Zero means no animation, so only entering fragments fade in and only popped fragments fade out.
 */
fun FragmentTransaction.withFadeAnimation() = setCustomAnimations(
    R.anim.fade_in,
    0,
    0,
    R.anim.fade_out
)
