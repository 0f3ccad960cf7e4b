package pl.zalroto.dynoroad.utils

import androidx.fragment.app.FragmentTransaction

/**
 * Transitions on the start path (intro → login/home, login → home), passed by reference to
 * BaseFragment.proceedWithFragment: the intro fades into the next screen, the login slides on.
 */
fun setIntroToHomeAnimations(transaction: FragmentTransaction): FragmentTransaction =
    transaction.withFadeAnimation()

fun setIntroToLoginAnimations(transaction: FragmentTransaction): FragmentTransaction =
    transaction.withFadeAnimation()

fun setLoginToHomeAnimations(transaction: FragmentTransaction): FragmentTransaction =
    transaction.withSlideInAnimation()
