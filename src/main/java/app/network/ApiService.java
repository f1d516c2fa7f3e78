/*
 * Declares the app's HTTP calls as a Retrofit interface: relative paths resolve against the
 * client's base URL, while calls given a full URL go straight to that host. Image calls send
 * multipart bodies, device and purchase calls send form-encoded fields, and config lists are plain
 * GETs decoded into the model types. Every method except downloadFile returns a Deferred, so
 * callers start the request and await the wrapped Response, checking isSuccessful before reading
 * body. Requests pass through the OkHttp interceptors and authenticator, which add bearer tokens
 * and widen timeouts for the enhance paths.
 */
package app.network;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Deferred;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;
import retrofit2.http.Url;

import ixvelio.app.remove.data.BackgroundResponse;
import ixvelio.app.remove.data.RestyleEffectsResponse;
import ixvelio.app.remove.network.model.AnimeResponse;
import ixvelio.app.remove.network.model.AnimeVideoResponse;
import ixvelio.app.remove.network.model.EditorSticker;
import ixvelio.app.remove.network.model.EnhanceImageResponse;
import ixvelio.app.remove.network.model.EraseObjectResponseV5;
import ixvelio.app.remove.network.model.InpaintSdResponse;
import ixvelio.app.remove.network.model.IpInfoModel;
import ixvelio.app.remove.network.model.PassportMakerResponse;
import ixvelio.app.remove.network.model.RemoveBackgroundResponse;
import ixvelio.app.remove.network.model.RestorationResponse;
import ixvelio.app.remove.network.model.RestyleImageResponse;
import ixvelio.app.remove.network.model.ScanObjectResponse;
import ixvelio.app.remove.network.model.SkyMaskResponse;

public interface ApiService {
    @GET
    @Streaming
    Object downloadFile(@Url String fileUrl, Continuation<? super Response<ResponseBody>> continuation);

    @FormUrlEncoded
    @POST("api/video/v1/generate")
    Deferred<Response<AnimeVideoResponse>> generateAnimeVideo(
            @Field("image_id") String id,
            @Field("output_image_id") String outputImageId,
            @Field("style") String style
    );

    @Multipart
    @POST("api/rmbg/v1")
    Deferred<Response<RemoveBackgroundResponse>> removeBackground(
            @Part MultipartBody.Part image
    );

    @Multipart
    @POST("api/inpaintSD/v1")
    Deferred<Response<InpaintSdResponse>> inpaintSd(
            @Part MultipartBody.Part prompt,
            @Part MultipartBody.Part negativePrompt,
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part mask
    );

    @Multipart
    @POST("api/restore/v1")
    Deferred<Response<RestorationResponse>> restoreImage(
            @Part MultipartBody.Part image
    );

    /**
     * A full URL in the annotation skips the base URL, so these asset lists are fetched from their
     * own host.
     */
    @GET("https://assets.example/removebg/backgrounds.json")
    Deferred<Response<BackgroundResponse>> getBackgrounds();

    @GET("https://assets.example/skywizard/backgrounds.json")
    Deferred<Response<BackgroundResponse>> getSkyBackgrounds();

    /**
     * The boolean is written as the text "true" or "false", and null string arguments are dropped
     * from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("https://backend.example/api/apps/register_token.php")
    Deferred<Response<Unit>> registerDevice(
            @Field("deviceID") String deviceId,
            @Field("token_id") String tokenId,
            @Field("code") String code,
            @Field("package") String appPackage,
            @Field("os_version") String osVersion,
            @Field("version") String appVersion,
            @Field("phone_name") String phoneName,
            @Field("country") String country,
            @Field("referrer") String referrer,
            @Field("install_from_store") boolean fromStore
    );

    /**
     * current_time and extend are sent as decimal text; the signature is passed through as given
     * by the caller.
     */
    @FormUrlEncoded
    @POST("https://backend.example/api/apps/transaction.php")
    Deferred<Response<Unit>> sendTransaction(
            @Field("deviceID") String deviceId,
            @Field("os") String os,
            @Field("sub_id") String subId,
            @Field("country") String country,
            @Field("current_time") long currentTime,
            @Field("phone_name") String phoneName,
            @Field("os_version") String osVersion,
            @Field("version") String version,
            @Field("extend") int extend,
            @Field("signature") String signature
    );

    @GET("https://assets.example/stickers/stickers.json")
    Deferred<Response<EditorSticker>> getStickers();

    /**
     * lang goes into the query string even though the body is multipart, while the session_id
     * string is turned into a named part by the configured converter.
     */
    @Multipart
    @POST("api/object_removal/v7/auto_suggest")
    Deferred<Response<ScanObjectResponse>> scanObjects(
            @Query("lang") String language,
            @Part("session_id") String sessionId,
            @Part MultipartBody.Part image
    );

    @Multipart
    @POST("api/object_removal/v6/erase")
    Deferred<Response<EraseObjectResponseV5>> eraseObject(
            @Part MultipartBody.Part imagePart,
            @Part MultipartBody.Part maskPart,
            @Part MultipartBody.Part objectAnnotationParts,
            @Part MultipartBody.Part expandedImagePart,
            @Part MultipartBody.Part singleObjectDetect,
            @Part MultipartBody.Part lang
    );

    @Multipart
    @POST("api/enhance/v2")
    Deferred<Response<EnhanceImageResponse>> enhanceImage(
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part scale,
            @Tag TokenListener listener
    );

    @Multipart
    @POST("api/enhance/v2/pro")
    Deferred<Response<EnhanceImageResponse>> enhanceImagePro(
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part scale,
            @Tag TokenListener listener
    );

    @Multipart
    @POST("api/passport/v1")
    Deferred<Response<PassportMakerResponse>> makePassport(
            @Part MultipartBody.Part image
    );

    @Multipart
    @POST("api/sky/v1")
    Deferred<Response<SkyMaskResponse>> generateSkyMask(
            @Part MultipartBody.Part image
    );

    /**
     * The prompt and negativePrompt parts arrive already built, so their names and encoding are
     * set by the caller.
     */
    @Multipart
    @POST("api/restyle/v1")
    Deferred<Response<RestyleImageResponse>> restyleImage(
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part prompt,
            @Part MultipartBody.Part negativePrompt
    );

    @GET("https://assets.example/imagen/styles.json")
    Deferred<Response<RestyleEffectsResponse>> getAnimeStyles();

    @Multipart
    @POST("api/imagen/v1")
    Deferred<Response<AnimeResponse>> generateAnime(
            @Part MultipartBody.Part image,
            @Part MultipartBody.Part prompt,
            @Part MultipartBody.Part negativePrompt,
            @Part MultipartBody.Part strength,
            @Part MultipartBody.Part style
    );

    @GET("https://assets.example/restyle/styles.json")
    Deferred<Response<RestyleEffectsResponse>> getRestyleEffects();

    /**
     * Uses a public IP lookup service, fetched without any parameters.
     */
    @GET("https://ipinfo.io/json")
    Deferred<Response<IpInfoModel>> getIpInfo();
}
