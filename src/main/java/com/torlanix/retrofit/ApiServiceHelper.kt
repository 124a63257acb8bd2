/*
 * Builds one Retrofit instance and one GraphQL transport on the domain, both over the given
 * OkHttpClient. It then writes services made from them into the static fields of the API clients
 * and repositories. Each call replaces every one of those fields, so later calls through those
 * clients use the new domain.
 */
package com.torlanix.retrofit

import com.torlanix.base.api.CouponApiClient
import com.torlanix.base.api.CpdlDeferrerApiClient
import com.torlanix.base.api.FtsApiClient
import com.torlanix.cms.dcplugin.productcard.ProductListRepository
import com.torlanix.base.api.GraphQLApiClient
import com.torlanix.base.api.LoginApiClient
import com.torlanix.base.api.ShoppingCartApiClient
import com.torlanix.base.api.TorlaNixApiClientV2
import com.torlanix.base.api.WebApiClient
import com.torlanix.graphql.GraphQLTransport
import com.torlanix.module.promopopup.data.PromoPopupRemoteDataSource
import com.torlanix.retrofit.apiservice.AppCdnService
import com.torlanix.retrofit.apiservice.AppLoggerService
import com.torlanix.retrofit.apiservice.AwsS3ApiService
import com.torlanix.retrofit.apiservice.CdnServiceKt
import com.torlanix.retrofit.apiservice.CpdlApiService
import com.torlanix.retrofit.apiservice.DynamicApiService
import com.torlanix.retrofit.apiservice.QuasaTraApiService
import com.torlanix.retrofit.apiservice.CmsService
import com.torlanix.retrofit.apiservice.CpdlDeferrerApiService
import com.torlanix.retrofit.apiservice.ECouponServiceKt
import com.torlanix.retrofit.apiservice.LoginService
import com.torlanix.retrofit.apiservice.PromoPopupService
import com.torlanix.retrofit.apiservice.PushService
import com.torlanix.retrofit.apiservice.PresentService
import com.torlanix.retrofit.apiservice.RefereeService
import com.torlanix.retrofit.apiservice.ShopService
import okhttp3.OkHttpClient

/**
 * Points every API client at a domain: builds the Retrofit services and the GraphQL transport on
 * it and hands them to the clients. Called at start and again when the shop's settings name the
 * domain.
 */
class ApiServiceHelper {

    fun updateDomain(domain: String, client: OkHttpClient) {
        // The slash is added here as well because the GraphQL URL is made by appending to base.
        // For example, domain "host" gives "host/" and "host/graphql".
        val base = if (domain.endsWith("/")) domain else "$domain/"
        val retrofit = ApiClientManager.retrofit(base, client)
        // This one transport is handed to the CDN, API and V2 clients and to GraphQLApiClient
        // below, so all their queries go to the same endpoint.
        val graphQL = GraphQLTransport(client, base + "graphql", ApiClientManager.gson)

        CouponApiClient.couponService = retrofit.create(ECouponServiceKt::class.java)
        WebApiClient.cdnService = retrofit.create(CdnServiceKt::class.java)
        PromoPopupRemoteDataSource.service = retrofit.create(PromoPopupService::class.java)
        WebApiClient.vipMemberService = retrofit.create(WebApiClient.VipMemberService::class.java)
        FtsApiClient.service = retrofit.create(FtsApiClient.FtsService::class.java)
        ProductListRepository.service = retrofit.create(ProductListRepository.SalePageService::class.java)
        LoginApiClient.loginService = retrofit.create(LoginService::class.java)
        ShoppingCartApiClient.service = retrofit.create(ShoppingCartApiClient.ShoppingCartService::class.java)
        CpdlDeferrerApiClient.service = retrofit.create(CpdlDeferrerApiService::class.java)
        // TorlaNixApiClient.services is lateinit, so reading it before the first updateDomain call
        // throws UninitializedPropertyAccessException.
        TorlaNixApiClient.services = TorlaNixApiClient.Services(
            retrofit.create(PushService::class.java),
            retrofit.create(ShopService::class.java),
            retrofit.create(AppCdnService::class.java),
            retrofit.create(AppLoggerService::class.java),
            retrofit.create(AwsS3ApiService::class.java),
            retrofit.create(CmsService::class.java),
            retrofit.create(CpdlApiService::class.java),
            retrofit.create(DynamicApiService::class.java),
            retrofit.create(QuasaTraApiService::class.java),
        )
        // cdnTransport and apiTransport get the same object, so queryCdn and queryApi differ only
        // in name.
        TorlaNixApiClient.cdnTransport = graphQL
        TorlaNixApiClient.apiTransport = graphQL
        TorlaNixApiClientV2.transport = graphQL
        // This reads the ShopService assigned just above, so it must stay after that assignment.
        // Both clients then share one instance.
        TorlaNixApiClientV2.shopService = TorlaNixApiClient.services.shopService
        TorlaNixApiClientV2.refereeService = retrofit.create(RefereeService::class.java)
        TorlaNixApiClientV2.presentService = retrofit.create(PresentService::class.java)
        GraphQLApiClient.transport = graphQL
    }
}
