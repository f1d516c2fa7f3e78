package app.network;

import jk.b0_2;

import kotlinx.coroutines.Deferred;

import lk.l_2;
import lk.o_2;
import lk.q_2;
import lk.t_2;
import lk.w_2;
import lk.y_2;

import ri.g0_2;
import ri.x_2;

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

/**
 * Entries with absolute URLs target other hosts than the relative api/ paths.
 */
public interface ApiService {
    /**
     * Takes a continuation, so this call suspends, while every other call returns a Deferred to
     * await.
     */
    @lk.f_2
    @w_2
    Object downloadFile(@y_2 String fileUrl, uh.d_2<? super b0_2<g0_2>> continuation);

    @lk.e_2
    @o_2("api/video/v1/generate")
    Deferred<b0_2<AnimeVideoResponse>> generateAnimeVideo(
            @lk.c_2("image_id") String id,
            @lk.c_2("output_image_id") String outputImageId,
            @lk.c_2("style") String style
    );

    @l_2
    @o_2("api/rmbg/v1")
    Deferred<b0_2<RemoveBackgroundResponse>> removeBackground(
            @q_2 x_2.c_2 image
    );

    @l_2
    @o_2("api/inpaintSD/v1")
    Deferred<b0_2<InpaintSdResponse>> inpaintSd(
            @q_2 x_2.c_2 prompt,
            @q_2 x_2.c_2 negativePrompt,
            @q_2 x_2.c_2 image,
            @q_2 x_2.c_2 mask
    );

    @l_2
    @o_2("api/restore/v1")
    Deferred<b0_2<RestorationResponse>> restoreImage(
            @q_2 x_2.c_2 image
    );

    /**
     * Static JSON catalogs are fetched from a fixed assets host, not from an api/ path.
     */
    @lk.f_2("https://assets.example/removebg/backgrounds.json")
    Deferred<b0_2<BackgroundResponse>> getBackgrounds();

    @lk.f_2("https://assets.example/skywizard/backgrounds.json")
    Deferred<b0_2<BackgroundResponse>> getSkyBackgrounds();

    @lk.e_2
    @o_2("https://backend.example/api/apps/register_token.php")
    Deferred<b0_2<qh.l_2>> registerDevice(
            @lk.c_2("deviceID") String deviceId,
            @lk.c_2("token_id") String tokenId,
            @lk.c_2("code") String code,
            @lk.c_2("package") String appPackage,
            @lk.c_2("os_version") String osVersion,
            @lk.c_2("version") String appVersion,
            @lk.c_2("phone_name") String phoneName,
            @lk.c_2("country") String country,
            @lk.c_2("referrer") String referrer,
            @lk.c_2("install_from_store") boolean fromStore
    );

    @lk.e_2
    @o_2("https://backend.example/api/apps/transaction.php")
    Deferred<b0_2<qh.l_2>> sendTransaction(
            @lk.c_2("deviceID") String deviceId,
            @lk.c_2("os") String os,
            @lk.c_2("sub_id") String subId,
            @lk.c_2("country") String country,
            @lk.c_2("current_time") long currentTime,
            @lk.c_2("phone_name") String phoneName,
            @lk.c_2("os_version") String osVersion,
            @lk.c_2("version") String version,
            @lk.c_2("extend") int extend,
            @lk.c_2("signature") String signature
    );

    @lk.f_2("https://assets.example/stickers/stickers.json")
    Deferred<b0_2<EditorSticker>> getStickers();

    /**
     * Object removal endpoints are versioned separately: auto_suggest is v7, while erase is v6 and
     * still returns the V5 response model.
     */
    @l_2
    @o_2("api/object_removal/v7/auto_suggest")
    Deferred<b0_2<ScanObjectResponse>> scanObjects(
            @t_2("lang") String language,
            @q_2 x_2.c_2 imagePart,
            @q_2 x_2.c_2 expandSize
    );

    @l_2
    @o_2("api/object_removal/v6/erase")
    Deferred<b0_2<EraseObjectResponseV5>> eraseObject(
            @q_2 x_2.c_2 imagePart,
            @q_2 x_2.c_2 maskPart,
            @q_2 x_2.c_2 objectAnnotationParts,
            @q_2 x_2.c_2 expandedImagePart,
            @q_2 x_2.c_2 singleObjectDetect,
            @q_2 x_2.c_2 lang
    );

    /**
     * Keep this path in step with EnhanceTimeoutInterceptor, which doubles the timeouts only for
     * api/enhance/v2 and api/enhance/v2/pro.
     */
    @l_2
    @o_2("api/enhance/v2")
    Deferred<b0_2<EnhanceImageResponse>> enhanceImage(
            @q_2 x_2.c_2 image,
            @q_2 x_2.c_2 scale,
            @lk.x_2 TokenListener listener
    );

    @l_2
    @o_2("api/enhance/v2/pro")
    Deferred<b0_2<EnhanceImageResponse>> enhanceImagePro(
            @q_2 x_2.c_2 image,
            @q_2 x_2.c_2 scale,
            @lk.x_2 TokenListener listener
    );

    @l_2
    @o_2("api/passport/v1")
    Deferred<b0_2<PassportMakerResponse>> makePassport(
            @q_2 x_2.c_2 image
    );

    @l_2
    @o_2("api/sky/v1")
    Deferred<b0_2<SkyMaskResponse>> generateSkyMask(
            @q_2 x_2.c_2 image
    );

    @l_2
    @o_2("api/restyle/v1")
    Deferred<b0_2<RestyleImageResponse>> restyleImage(
            @q_2 x_2.c_2 image,
            @q_2 x_2.c_2 prompt,
            @q_2 x_2.c_2 negativePrompt
    );

    /**
     * These styles pair with generateAnime on api/imagen/v1; restyle effects come from a separate
     * catalog.
     */
    @lk.f_2("https://assets.example/imagen/styles.json")
    Deferred<b0_2<RestyleEffectsResponse>> getAnimeStyles();

    @l_2
    @o_2("api/imagen/v1")
    Deferred<b0_2<AnimeResponse>> generateAnime(
            @q_2 x_2.c_2 image,
            @q_2 x_2.c_2 prompt,
            @q_2 x_2.c_2 negativePrompt,
            @q_2 x_2.c_2 strength,
            @q_2 x_2.c_2 style
    );

    @lk.f_2("https://assets.example/restyle/styles.json")
    Deferred<b0_2<RestyleEffectsResponse>> getRestyleEffects();

    /**
     * Queries a public IP information service rather than the app backend.
     */
    @lk.f_2("https://ipinfo.io/json")
    Deferred<b0_2<IpInfoModel>> getIpInfo();
}
