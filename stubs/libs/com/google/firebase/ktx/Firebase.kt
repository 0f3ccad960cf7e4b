// Stand-in for com.google.firebase.ktx.Firebase and Firebase.initialize (firebase-common-ktx; Firebase
// is served by no registry here): the receiver of the Firebase Kotlin extensions.
package com.google.firebase.ktx

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

object Firebase

fun Firebase.initialize(context: Context, options: FirebaseOptions): FirebaseApp =
    FirebaseApp.initializeApp(context, options)
