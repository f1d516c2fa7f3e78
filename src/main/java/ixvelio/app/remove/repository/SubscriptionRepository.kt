package ixvelio.app.remove.repository

import android.content.Context
import app.network.ApiService

class SubscriptionRepository(val context: Context, val apiService: ApiService)
