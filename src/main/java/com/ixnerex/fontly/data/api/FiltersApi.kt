/*
 * Retrofit endpoint that fetches all filter categories in one call, as a Response carrying the
 * HTTP status.
 */
package com.ixnerex.fontly.data.api

import com.ixnerex.fontly.data.api.dto.filter.GetFilterCategoriesResponseItem
import java.util.ArrayList
import retrofit2.Response
import retrofit2.http.GET

interface FiltersApi {
    @GET("api/v1/filter_categories_all")
    suspend fun getAllFilters():Response<ArrayList<GetFilterCategoriesResponseItem>>
}
