/*
 * Formats rank and popularity labels by inserting a value into a string resource through
 * MessageUtils. Each formatter first replaces a null or empty value with a placeholder.
 * Label-style formatters use "-", while value-style formatters use "0". The substituted string is
 * passed as the single format argument, so formatPopular(null) formats with "-" and
 * formatPopularValue("") formats with "0". TextUtils.isEmpty treats only null and zero-length
 * strings as empty, so a value of " " is passed through unchanged.
 */
package app.rank

import android.text.TextUtils
import com.R
import cybemex.project.common.utils.MessageUtils

class RankFormats {

    companion object {

        fun formatRankFamily(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "-"
            return MessageUtils.getString(R.string.string_rank_family, str)
        }

        fun formatRankFamilyValue(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "0"
            return MessageUtils.getString(R.string.string_rank_family_value, str)
        }

        fun formatPopularLastWeek(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "-"
            return MessageUtils.getString(R.string.string_rank_popular_lastweek, str)
        }

        fun formatPopularLastWeekValue(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "0"
            return MessageUtils.getString(R.string.string_rank_popular_lastweek_value, str)
        }

        fun formatPopular(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "-"
            return MessageUtils.getString(R.string.string_rank_popular, str)
        }

        fun formatPopularValue(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "0"
            return MessageUtils.getString(R.string.string_rank_popular_value, str)
        }


        /**
         * Unlike the other non-value formatters, this one falls back to "0" rather than "-".
         */
        fun formatRoomLike(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "0"
            return MessageUtils.getString(R.string.string_rank_room_like, str)
        }

        fun formatRoomMasterLastWeek(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "-"
            return MessageUtils.getString(R.string.string_rank_room_master_lastweek, str)
        }

        fun formatRoomMasterTotal(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "-"
            return MessageUtils.getString(R.string.string_rank_room_master_total, str)
        }

        fun formatRoomMasterYesterday(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "-"
            return MessageUtils.getString(R.string.string_rank_room_master_yesterday, str)
        }

        /**
         * Delegates to formatRankFamilyValue, so it behaves the same, including the "0" fallback.
         */
        fun formatFamilyValueFallback(value: String?): String {
            return formatRankFamilyValue(value)
        }


        fun formatTotalPopular(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "-"
            return MessageUtils.getString(R.string.string_rank_total_popular, str)
        }

        fun formatTotalPopularValue(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "0"
            return MessageUtils.getString(R.string.string_rank_total_popular_value, str)
        }

        /**
         * Uses the same resource and "-" fallback as formatTotalPopular, so both return identical
         * strings for any input.
         */
        fun formatTotalPopularAlt(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "-"
            return MessageUtils.getString(R.string.string_rank_total_popular, str)
        }

        /**
         * Identical in result to formatTotalPopularValue: same resource, same "0" fallback.
         */
        fun formatTotalPopularValueAlt(value: String?): String {
            var str = value
            if (TextUtils.isEmpty(str)) str = "0"
            return MessageUtils.getString(R.string.string_rank_total_popular_value, str)
        }

    }
}
