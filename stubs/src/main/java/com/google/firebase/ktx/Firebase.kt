// Stand-in for firebase-common-ktx's com.google.firebase.ktx.Firebase (the receiver of the `Firebase.analytics` extension).
package com.google.firebase.ktx

object Firebase
