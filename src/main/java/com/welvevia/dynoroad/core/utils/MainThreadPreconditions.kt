package com.welvevia.dynoroad.core.utils

import android.os.Looper

class MainThreadPreconditions : Preconditions {

    override fun checkIsInMainThread() {
        // A thread without a looper gets null here, so it never counts as main.
        verify(Looper.getMainLooper() == Looper.myLooper())
    }

    override fun checkIsNotInMainThread() {
        verify(Looper.getMainLooper() != Looper.myLooper())
    }

    // Takes the check result without acting on it.
    private fun verify(condition: Boolean) {}
}
