/*
 * Builds a display label for a track format from string resources. getLabel first settles a track
 * type from h0_2.g on n; when that gives -1, it uses the codecs string, then whether s, t or A, B
 * are set. Type 2 joins the role, resolution and bitrate, type 1 joins the language, channel
 * layout and bitrate, and any other type uses the language label alone. joinNonEmpty joins all the
 * parts, skipping empty ones, and an empty result becomes the unknown-track string.
 */
package app.ui;

import android.content.res.Resources;
import android.text.TextUtils;

import j1.h0_2;

import java.util.Locale;

import ixvelio.app.remove.R;

public final class TrackLabelFormatter implements TrackLabelProvider {

    /**
     * Source of every label string and of the exo_item_list format used to join parts.
     */
    public final Resources resources;

    public TrackLabelFormatter(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final String getLabel(j1.s_2 format) {
        int trackType = h0_2.g(format.n);
        if (trackType == -1) {
            // Infer the track type from the codecs string when the MIME type doesn't tell it
            String videoMimeType = null;
            String audioMimeType = null;
            String codecs = format.k;
            if (codecs != null) {
                // Empty codecs give no entries. Otherwise the trimmed string is split on commas
                // with their surrounding whitespace, and the -1 limit keeps trailing empty
                // entries, so "a, b," yields a, b and an empty string.
                String[] codecList = TextUtils.isEmpty(codecs)
                        ? new String[0]
                        : codecs.trim().split("(\\s*,\\s*)", -1);
                // A codec accepted by h0_2.j beats any codec accepted by h0_2.h, because the
                // second scan runs only when the first finds none. With codecs "x,y", where only x
                // passes h and only y passes j, the type becomes 2.
                for (String codec : codecList) {
                    String mimeType = h0_2.c(codec);
                    if (mimeType != null && h0_2.j(mimeType)) {
                        videoMimeType = mimeType;
                        break;
                    }
                }
                if (videoMimeType == null) {
                    for (String codec : codecList) {
                        String mimeType = h0_2.c(codec);
                        if (mimeType != null && h0_2.h(mimeType)) {
                            audioMimeType = mimeType;
                            break;
                        }
                    }
                }
            }
            if (videoMimeType != null) {
                trackType = 2;
            } else if (audioMimeType != null) {
                trackType = 1;
            } else if (format.s != -1 || format.t != -1) {
                trackType = 2;
            } else if (format.A != -1 || format.B != -1) {
                trackType = 1;
            } else {
                trackType = -1;
            }
        }
        String label;
        if (trackType == 2) {
            // The resolution part is added only when both s and t are set. For s 1280 and t 720,
            // both values go to exo_track_resolution, while s 1280 with t -1 gives an empty part
            // that joinNonEmpty drops.
            label = this.joinNonEmpty(this.getRoleLabel(format),
                    format.s != -1 && format.t != -1
                        ? this.resources.getString(
                            R.string.exo_track_resolution,
                            Integer.valueOf(format.s),
                            Integer.valueOf(format.t)
                        ) : "",
                    this.getBitrateLabel(format)
            );
        } else if (trackType == 1) {
            String languageLabel = this.getLanguageLabel(format);
            String channelsLabel = "";
            int channelCount = format.A;
            // Counts below 1 leave the channel part empty. 1 and 2 map to mono and stereo, 6 and 7
            // share the 5.1 string, 8 maps to 7.1, and any other count, such as 3 or 10, gets the
            // generic surround string.
            if (channelCount != -1 && channelCount >= 1) {
                switch (channelCount) {
                    case 1:
                        channelsLabel = this.resources.getString(R.string.exo_track_mono);
                        break;
                    case 2:
                        channelsLabel = this.resources.getString(R.string.exo_track_stereo);
                        break;
                    case 6:
                    case 7:
                        channelsLabel = this.resources.getString(R.string.exo_track_surround_5_point_1);
                        break;
                    case 8:
                        channelsLabel = this.resources.getString(R.string.exo_track_surround_7_point_1);
                        break;
                    default:
                        channelsLabel = this.resources.getString(R.string.exo_track_surround);
                        break;
                }
            }
            label = this.joinNonEmpty(languageLabel,
                    channelsLabel,
                    this.getBitrateLabel(format)
            );
        } else {
            label = this.getLanguageLabel(format);
        }
        // An empty join becomes the unknown-track string, for example a track with no language,
        // role, resolution, channels or bitrate.
        return label.length() == 0 ? this.resources.getString(R.string.exo_track_unknown) : label;
    }

    /**
     * j is divided by 1,000,000 as a float before formatting, so 2,500,000 is passed as 2.5; -1
     * gives an empty part.
     */
    public final String getBitrateLabel(j1.s_2 format) {
        int bitrate = format.j;
        return bitrate == -1
                ? ""
                : this.resources.getString(R.string.exo_track_bitrate, (float) bitrate / 1000000f);
    }

    public final String getLanguageLabel(j1.s_2 format) {
        String languageName;
        String language = format.e;
        // An empty language or "und" yields no language name, leaving the role label or d to
        // supply the label.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            // forLanguageTag is used when l1.z.a is at least 21 and the Locale constructor
            // otherwise; the display locale uses the DISPLAY category when l1.z.a is at least 24.
            Locale locale = l1.z.a >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
            Locale displayLocale = l1.z.a >= 24
                    ? Locale.getDefault(Locale.Category.DISPLAY)
                    : Locale.getDefault();
            languageName = locale.getDisplayName(displayLocale);
            if (TextUtils.isEmpty(languageName)) {
                languageName = "";
            } else {
                try {
                    // Only the first code point is upper-cased, in the display locale, so a
                    // surrogate pair counts as one character; "français" becomes "Français".
                    int firstCharEnd = languageName.offsetByCodePoints(0, 1);
                    languageName = languageName.substring(0, firstCharEnd).toUpperCase(displayLocale) + languageName.substring(firstCharEnd);
                } catch (IndexOutOfBoundsException e) {
                    // Keep the name as it is
                }
            }
        } else {
            languageName = "";
        }
        String label = this.joinNonEmpty(
                     languageName,
                     this.getRoleLabel(format)
        );
        // When both the language name and the role label are empty, d is used if it is non-empty;
        // otherwise the label stays empty.
        if (TextUtils.isEmpty(label)) {
            label = !TextUtils.isEmpty(format.d) ? format.d : "";
        }
        return label;
    }

    public final String getRoleLabel(j1.s_2 format) {
        String roles = "";
        // Each flag bit adds its label in a fixed order: 2 alternate, 4 supplementary, 8
        // commentary, and any bit of 0x440 closed captions. Flags of 6 give the alternate and
        // supplementary labels joined.
        if ((format.g & 2) != 0) {
            roles = this.resources.getString(
                    R.string.exo_track_role_alternate);
        }
        int roleFlags = format.g;
        if ((roleFlags & 4) != 0) {
            roles = joinNonEmpty(roles, this.resources.getString(
                            R.string.exo_track_role_supplementary));
        }
        if ((roleFlags & 8) != 0) {
            roles = joinNonEmpty(roles, this.resources.getString(
                            R.string.exo_track_role_commentary));
        }
        if ((roleFlags & 0x440) != 0) {
            roles = joinNonEmpty(roles, this.resources.getString(
                            R.string.exo_track_role_closed_captions));
        }
        return roles;
    }

    /**
     * Items must be non-null because length() is called on each one. The first non-empty item is
     * taken as it is, and each later one is joined through exo_item_list, so ("", A, B, C) becomes
     * exo_item_list(exo_item_list(A, B), C).
     */
    public final String joinNonEmpty(String... items) {
        String itemList = "";
        for (String item : items) {
            if (item.length() > 0) {
                if (TextUtils.isEmpty(itemList)) {
                    itemList = item;
                } else {
                    itemList = this.resources.getString(R.string.exo_item_list, itemList, item);
                }
            }
        }
        return itemList;
    }

}
