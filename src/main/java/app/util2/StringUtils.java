/*
 * Formatting and checking helpers for the parking screens. They cover placeholders for empty text,
 * badge counts, masked phone numbers, licence-plate checks, elapsed-time text, money amounts given
 * in fen, plate colour codes, and a regex screen for script-like or SQL-like input. The time
 * helpers parse strings through TimeUtil, count minutes with minutesBetween and render the result
 * with formatMinutes. Colour codes 1–6, 20 and 21 are shared by plateColorCode, plateColorName and
 * plateColorDrawable, so a change to one mapping needs the same change in the others.
 */
package app.util2;

import android.text.TextUtils;

import app.parking.data.TimeSpan;

import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.valvoro.parking.pos.chancheng.R;

public final class StringUtils {

    /**
     * startsWithProvince checks plates against these prefixes; a plate that starts with one must
     * be longer than five characters to pass isValidPlate.
     */
    public static final String[] PLATE_PROVINCES =
            {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀",
                    "豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂",
                    "津", "贵", "云", "桂", "琼", "青", "新", "藏",
                    "蒙", "宁", "甘", "陕", "闽", "赣", "湘"
            };

    /**
     * Used with String.matches, which must match the whole string; the leading and trailing .* let
     * a letter appear anywhere.
     */
    public static String LETTER_PATTERN = ".*[a-zA-z].*";

    public static String truncate(String text) {
        if (TextUtils.isEmpty(text)) {
            return "--";
        } else {
            // Keeps at most the first 21 characters; a 25-character string returns its first 21,
            // and empty or null text returns "--".
            return text.length() > 21 ? text.substring(0, 21) : text;
        }
    }

    public static String orDash(String text) {
        if (TextUtils.isEmpty(text)) {
            return "--";
        } else {
            return text;
        }
    }

    public static String orNone(String text) {
        if (TextUtils.isEmpty(text)) {
            return "无";
        } else {
            return text;
        }
    }

    /**
     * Examples: -3 gives "0", 42 gives "42", and anything from 100 up gives "99+".
     */
    public static String badgeCount(int count) {
        if (count < 0) {
            return "0";
        } else if (count < 100) {
            return String.valueOf(count);
        } else {
            return "99+";
        }
    }

    public static String maskPhone(String phone) {
        // Null or text shorter than 11 characters gives "". Otherwise the first three and last
        // four characters are kept, so "12345678901" becomes "123****8901".
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return "";
        }
        return String.format("%s****%s", phone.substring(0, 3), phone.substring(phone.length() - 4));
    }

    public static boolean isValidPlate(String plate) {
        if (TextUtils.isEmpty(plate)) {
            return false;
        }
        // Plates without a listed province prefix are accepted at any non-zero length, so "A1"
        // passes.
        if (startsWithProvince(plate)) {
            return plate.length() > 5;
        } else {
            return true;
        }
    }

    public static boolean isSequentialPlate(String plateA, String plateB) {
        // Both plates must be non-empty, the same length and at least six characters long.
        if (TextUtils.isEmpty(plateA) || TextUtils.isEmpty(plateB) || plateA.length() < 6 || plateB.length() < 6 || plateA.length() != plateB.length()) {
            return false;
        }
        // Either both plates contain a Latin letter or neither does; a mix is never sequential.
        final boolean plateHasLetters = hasLetters(plateA);
        if (plateHasLetters != hasLetters(plateB)) {
            return false;
        }
        if (plateHasLetters) {
            // 数字前部分字母需要相同
            String aLetterPart = "";
            // The prefix is everything before the first digit. If there is no digit, the prefix
            // stays "" and parsing the whole plate fails, which gives false.
            for (int i = 0; i < plateA.length(); i++) {
                char c = plateA.charAt(i);
                if (Character.isDigit(c)) {
                    aLetterPart = plateA.substring(0, i);
                    break;
                }
            }
            String bLetterPart = "";
            for (int i = 0; i < plateB.length(); i++) {
                char c = plateB.charAt(i);
                if (Character.isDigit(c)) {
                    bLetterPart = plateB.substring(0, i);
                    break;
                }
            }
            // 前缀不同
            if (!aLetterPart.equals(bLetterPart)) {
                return false;
            }

            // 前缀相同，那么比较后面数字的大小
            final Integer aNumber;
            final Integer bNumber;
            try {
                // Both suffixes start after the shared prefix. Example: "粤B12345" and "粤B12400"
                // share "粤B"; the numbers are 12345 and 12400, the offset is 55, and the result is
                // true.
                aNumber = Integer.valueOf(plateA.substring(aLetterPart.length()));
                bNumber = Integer.valueOf(plateB.substring(aLetterPart.length()));
            } catch (NumberFormatException e) {
                return false;
            }
            int offset = bNumber - aNumber;
            // plateB must equal plateA or be at most 100 above it; a reversed pair gives a
            // negative offset and false.
            return offset >= 0 && offset <= 100;
        } else {
            // 直接跟数字比较即可
            final Integer aNumber = Integer.valueOf(plateA);
            final Integer bNumber = Integer.valueOf(plateB);
            int offset = bNumber - aNumber;
            return offset >= 0 && offset <= 100;
        }

    }

    public static boolean isAsciiLetter(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    public static boolean isEmptyOrNull(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBlank(String text) {
        // trim() strips leading and trailing characters up to and including the space, so
        // whitespace-only text counts as blank.
        return isEmptyOrNull(text) || text.trim().isEmpty();
    }

    public static boolean isMaliciousInput(String source) {
        return matchesInjectionPattern(source);
    }

    public static boolean matchesInjectionPattern(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        String str = input.toLowerCase();
        // The input is lowercased and the pattern is case-insensitive, so upper-case keywords such
        // as SELECT still match. find() looks for a match anywhere; for example, "select name from
        // t" and "a or b=1" both return true. The pattern is compiled again on every call.
        String judge = "<[^>]+?style=[\\w]+?:expression\\(|\\b(alert|confirm|prompt)\\b|^\\+/v(8|9)|\\b(and|or)\\b.{1,6}?(=|>|<|\\bin\\b|\\blike\\b)|/\\*.+?\\*/|<\\s*script\\b|</\\s*script\\b|\\bEXEC\\b|UNION.+?SELECT|UPDATE.+?SET|INSERT\\s+INTO.+?VALUES|(SELECT|DELETE).+?FROM|(CREATE|ALTER|DROP|TRUNCATE)\\s+(TABLE|DATABASE)";

        Pattern sqlPattern = Pattern.compile(judge, Pattern.CASE_INSENSITIVE);
        Matcher matcher = sqlPattern.matcher(str);
        return matcher.find();
    }

    public static boolean startsWithProvince(String s) {
        // s must be non-null; the loop stops at the first province that s starts with.
        boolean result = false;
        for (String province : PLATE_PROVINCES) {
            if (s.startsWith(province)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean hasLetters(String s) {
        return s.matches(LETTER_PATTERN);
    }

    public static String formatTimeFromNow(String time) {
        if (TextUtils.isEmpty(time)) {
            return "未知";
        }
        try {
            Date date;
            // A 19-character string is parsed as full date and time, and any other length goes to
            // parseMinute. Any exception, including a parse failure, gives "时间错误".
            if (time.length() == "yyyy-MM-dd HH:mm:ss".length()) {
                date = TimeUtil.parseDateTime(time);
            } else {
                date = TimeUtil.parseMinute(time);
            }

            // 计算相差的分钟数
            Date now = new Date(TimeUtil.currentTimeMillis());
            long minutes = minutesBetween(date, now);

            return formatMinutes(minutes);
        } catch (Exception e) {
            return "时间错误";
        }
    }

    public static String formatTimeRange(String begin, String end) {
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            return "未知";
        }
        try {
            Date beginTime;
            if (begin.length() == "yyyy-MM-dd HH:mm:ss".length()) {
                beginTime = TimeUtil.parseDateTime(begin);
            } else {
                beginTime = TimeUtil.parseMinute(begin);
            }
            // 结束时间按开始时间的格式解析
            Date endTime;
            // The end time is parsed by the format chosen from the begin string's length, so both
            // strings must use the same format.
            if (begin.length() == "yyyy-MM-dd HH:mm:ss".length()) {
                endTime = TimeUtil.parseDateTime(end);
            } else {
                endTime = TimeUtil.parseMinute(end);
            }

            // 计算相差的分钟数
            long minutes = minutesBetween(beginTime, endTime);

            return formatMinutes(minutes);
        } catch (Exception e) {
            return "时间错误";
        }
    }

    public static long minutesBetween(Date begin, Date end) {
        long beginTimestamp = begin.getTime();
        long endTimestamp = end.getTime();
        long difference = endTimestamp - beginTimestamp;
        // When AppFlags.isRunning is false, part-minutes are dropped; otherwise any remainder
        // rounds up. Example: 90,000 ms gives 1 in the first case and 2 in the second.
        if (!AppFlags.isRunning) {
            return difference / (60 * 1000);
        }

        int delta = difference % (60 * 1000) == 0 ? 0 : 1;
        return difference / (60 * 1000) + delta;
    }

    public static String formatTimeSpan(TimeSpan span) {
        if (span == null) {
            return "--";
        }
        // Only non-zero parts are added, so 0 days, 2 hours and 0 minutes gives "2小时 ", and all
        // zeros gives "不足1分钟".
        StringBuffer buffer = new StringBuffer();
        if (span.getDays() > 0) {
            buffer.append(span.getDays());
            buffer.append("天 ");
        }
        if (span.getHours() > 0) {
            buffer.append(span.getHours());
            buffer.append("小时 ");
        }
        if (span.getMinutes() > 0) {
            buffer.append(span.getMinutes());
            buffer.append("分钟");
        }
        if (buffer.length() == 0) {
            buffer.append("不足1分钟");
        }
        return buffer.toString();
    }

    public static String formatMinutes(long minutes) {
        // 小于1小时
        if (minutes < 60) {
            // 等于0，不足1分钟
            if (minutes == 0) {
                return "不足1分钟";
            } else {
                // 少于一个小时，以分钟为单位
                return String.format(Locale.CHINA, "%d分钟", minutes);
            }
        } else {
            // Example: 1565 minutes splits into 26 hours and 5 minutes, then into 1 day and 2
            // hours, giving "1天2小时5分钟". Zero parts are left out of the text.
            long hours = minutes / 60;
            minutes -= hours * 60;

            // 大于等于24小时
            if (hours >= 24) {
                long days = hours / 24;
                hours -= days * 24;

                if (minutes == 0) {
                    if (hours == 0) {
                        return String.format(Locale.CHINA, "%d天", days);
                    } else {
                        return String.format(Locale.CHINA, "%d天%d小时", days, hours);
                    }
                } else {
                    if (hours == 0) {
                        return String.format(Locale.CHINA, "%d天%d分钟", days, minutes);
                    } else {
                        return String.format(Locale.CHINA, "%d天%d小时%d分钟", days, hours, minutes);
                    }
                }
            } else {
                // 少于1天
                if (minutes == 0) {
                    return String.format(Locale.CHINA, "%d小时", hours);
                } else {
                    return String.format(Locale.CHINA, "%d小时%d分钟", hours, minutes);
                }
            }
        }
    }

    public static String formatMoneyWithSymbol(int money) {
        // Amounts are in fen, hundredths of a yuan: 1250 gives "¥ 12.50", and zero or negative
        // amounts give "¥ 0.00".
        if (money <= 0) {
            return "¥ 0.00";
        }
        return String.format(Locale.CHINA, "¥ %.2f", money / 100.0);
    }

    public static String formatMoney(int money) {
        if (money <= 0) {
            return "0.00";
        }
        return String.format(Locale.CHINA, "%.2f", money / 100.0);
    }

    public static String formatYuanWithUnit(int fen) {
        // Unlike formatMoney, negatives keep their sign: -250 gives "-2.50元".
        if (fen < 0) {
            return String.format(Locale.CHINA, "-%.2f元", -fen / 100.0);
        }

        return String.format(Locale.CHINA, "%.2f元", fen / 100.0);
    }

    public static String formatPlateLabel(int plateColor, String plateNumber) {
        if (TextUtils.isEmpty(plateNumber)) {
            plateNumber = "--";
        }
        String colorName = plateColorName(plateColor);
        return String.format(Locale.CHINA, "[%s]%s", colorName, plateNumber);
    }

    /**
     * Unknown or null names map to 0, which plateColorName shows as "无色" and plateColorDrawable
     * shows with its default drawable.
     */
    public static int plateColorCode(String plateColorName) {
        int plateColor;
        if ("蓝色".equals(plateColorName)) {
            plateColor = 1;
        } else if ("黄色".equals(plateColorName)) {
            plateColor = 2;
        } else if ("绿色".equals(plateColorName)) {
            plateColor = 3;
        } else if ("白色".equals(plateColorName)) {
            plateColor = 4;
        } else if ("黄绿色".equals(plateColorName)) {
            plateColor = 5;
        } else if ("临牌".equals(plateColorName)) {
            plateColor = 6;
        } else if ("黑色".equals(plateColorName)) {
            plateColor = 20;
        } else if ("其他".equals(plateColorName)) {
            plateColor = 21;
        } else {
            plateColor = 0;
        }
        return plateColor;
    }

    public static String joinWithBar(String index, String desc) {
        // Empty or null desc returns index unchanged; otherwise "3" and "east" give "3 | east".
        if (TextUtils.isEmpty(desc)) {
            return index;
        }
        return String.format(Locale.CHINA, "%s | %s", index, desc);
    }

    public static String joinWithComma(Collection<String> ids) {
        // Order follows the collection's iteration order, with no spaces added.
        return TextUtils.join(",", ids);
    }

    public static int plateColorDrawable(int plateColor) {
        switch (plateColor) {
            case 1:// 蓝色
                return R.drawable.blue_block_bg;
            case 2:// 黄色
                return R.drawable.yellow_block_bg;
            case 3:// 绿色
                return R.drawable.green_block_bg;
            case 6: // 临牌
                return R.drawable.temp_car_block_bg;
            case 4:  // 白色
                return R.drawable.white_car_block_bg;
            case 5:   // 黄绿色
                return R.drawable.yellow_green_block_bg;
            case 20:  // 黑色
                return R.drawable.deep_black_block_bg;
            // Codes 0 and 21, and any other code not listed, fall through to this drawable.
            default:
                return R.drawable.black_block_bg;
        }
    }

    public static String plateColorName(int plateColor) {
        String colorName;
        switch (plateColor) {
            case 1: // 蓝色
                colorName = "蓝";
                break;
            case 2:// 黄色
                colorName = "黄";
                break;
            case 3:// 绿色
                colorName = "绿";
                break;
            case 4:// 白色
                colorName = "白";
                break;
            case 5:// 黄绿色
                colorName = "黄绿";
                break;
            case 6:// 临牌
                colorName = "临牌";
                break;
            case 20:// 黑色
                colorName = "黑";
                break;
            case 21:// 其他
                colorName = "其他";
                break;
            default:
                colorName = "无色";
                break;
        }
        return colorName;
    }
}
