/*
 * Holds the API service and context for anime work.
 */
package ixvelio.app.remove.repository

import android.content.Context
import app.network.ApiService

class AnimeRepository(val apiService: ApiService, val context: Context)
