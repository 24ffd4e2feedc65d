/*
 * Bundles several groups of static helpers behind one abstract PolicyProvider base. The first
 * group does arithmetic modulo 2^255 - 19 on ten signed limbs: expand turns 32 bytes into limbs,
 * add, sub, mult and square work on limbs, and mult and square pass their 19-coefficient products
 * through reduce and reduceCoefficients. contract then packs limbs back into 32 bytes. Other
 * groups are logging wrappers that format through formatMessage while holding LOCK, and small
 * preference, permission, URL, packing and coroutine-start helpers. mainScreen keeps its state in
 * remembered slots and shows either a WebView host or an error panel; onLocationUpdate pushes
 * location fixes into that state and into the WebView as JSON.
 */
package app.ads;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.dorvalor.app.MainActivity;
import com.dorvalor.app.R;
import com.dorvalor.shared.GeoPoint;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;

import org.json.JSONObject;

public abstract class AppUtils implements PolicyProvider {

    public static final int ZERO;
    public static Boolean cachedFlag;
    public static final int[] EMPTY_INTS;
    public static final Object[] EMPTY_OBJECTS;
    public static final Symbol noValue;
    public static final SingletonFactory pool;
    /**
     * Monitor shared by every log helper and by formatMessage. Java monitors are reentrant, so
     * formatMessage can take it again while a caller already holds it.
     */
    public static final Object LOCK;
    // Field element layout: ten limbs of alternating 26 and 25 bits, reduced modulo 2^255 - 19.
    public static final int[] OFFSETS;
    /**
     * Together with OFFSETS, gives where each limb starts in the 32-byte encoding: bit
     * 8*OFFSETS[i] + SHIFTS[i]. Limb 4, for example, starts at 12*8 + 6 = 102.
     */
    public static final int[] SHIFTS;
    /**
     * Indexed by limb parity: 2^26 - 1 for even limbs and 2^25 - 1 for odd limbs.
     */
    public static final int[] MASKS;
    /**
     * Limb widths, also by parity: 26 bits for even limbs and 25 for odd ones. Five of each makes
     * 255 bits, so limb 10 would carry weight 2^255.
     */
    public static final int[] BIT_WIDTHS;

    static {
        ZERO = 0;
        EMPTY_INTS = new int[0];
        EMPTY_OBJECTS = new Object[0];
        noValue = new Symbol("NO_VALUE", 3);
        pool = new SingletonFactory(6);
        LOCK = new Object();
        // Starting byte of each limb's four-byte window. Limb 9 starts at byte 28 with shift 6,
        // which is bit 230, so its 25 bits end at bit 254 and bit 255 of the encoding is never
        // read.
        OFFSETS = new int[]{0, 3, 6, 9, 12, 16, 19, 22, 25, 28};
        SHIFTS = new int[]{0, 2, 3, 5, 6, 0, 1, 3, 4, 6};
        MASKS = new int[]{67108863, 33554431};
        BIT_WIDTHS = new int[]{26, 25};
    }

    public AppUtils() {}

    // Folds the upper nine limbs of a 19-limb product back into the lower ten (multiplying by 19).
    public static void reduce(long[] input, long[] output) {
        // An input shorter than 19 is copied into a zero-padded array of 19, so the caller's array
        // stays unchanged. A length of exactly 19 is folded in place and the caller's array is
        // overwritten.
        int length = input.length;
        if (length != 19) {
            long[] padded = new long[19];
            System.arraycopy(input, 0, padded, 0, length);
            input = padded;
        }
        long low8 = input[8];
        long high8 = input[18];
        // Computes low + 16h, then adds 2h, then adds h, giving low + 19h. For example, low 5 and
        // h 1 give 21, 23, then 24. Limb i+10 has 2^255 times the weight of limb i, and 2^255 is
        // 19 modulo p, so it folds into limb i. input[9] gets nothing because there is no limb 19.
        input[8] = (input[8] = high8 + high8 + (input[8] = low8 + (high8 << 4))) + high8;
        long low7 = input[7];
        long high7 = input[17];
        input[7] = (input[7] = high7 + high7 + (input[7] = low7 + (high7 << 4))) + high7;
        long low6 = input[6];
        long high6 = input[16];
        input[6] = (input[6] = high6 + high6 + (input[6] = low6 + (high6 << 4))) + high6;
        long low5 = input[5];
        long high5 = input[15];
        input[5] = (input[5] = high5 + high5 + (input[5] = low5 + (high5 << 4))) + high5;
        long low4 = input[4];
        long high4 = input[14];
        input[4] = (input[4] = high4 + high4 + (input[4] = low4 + (high4 << 4))) + high4;
        long low3 = input[3];
        long high3 = input[13];
        input[3] = (input[3] = high3 + high3 + (input[3] = low3 + (high3 << 4))) + high3;
        long low2 = input[2];
        long high2 = input[12];
        input[2] = (input[2] = high2 + high2 + (input[2] = low2 + (high2 << 4))) + high2;
        long low1 = input[1];
        long high1 = input[11];
        input[1] = (input[1] = high1 + high1 + (input[1] = low1 + (high1 << 4))) + high1;
        long low0 = input[0];
        long high0 = input[10];
        input[0] = (input[0] = high0 + high0 + (input[0] = low0 + (high0 << 4))) + high0;
        // The fold can leave limbs far above their widths. Carrying brings them back within range
        // before the low ten limbs are copied out.
        reduceCoefficients(input);
        // Only the low ten limbs go to output. The upper slots of the work array are left as
        // scratch.
        System.arraycopy(input, 0, output, 0, 10);
    }

    /**
     * Writes a warning whose text has the throwable's trace, or its short network note, indented
     * below the message.
     */
    public static void logWarn(String tag, String message, Throwable e) {
        synchronized (LOCK) {
            Log.w(tag, formatMessage(message, e));
            return;
        }
    }

    // Carries each limb into the next one so that every limb fits its bit width.
    public static void reduceCoefficients(long[] limbs) {
        // Slot 10 serves as the carry target past limb 9. When called from reduce, its old value
        // was already folded into limb 0, so clearing it loses nothing.
        limbs[10] = 0L;
        int i = 0;
        while (i < 10) {
            long value = limbs[i];
            // Long division truncates toward zero, so a negative limb keeps a negative remainder
            // instead of borrowing. A value of 2^26 + 5 gives carry 1 and leaves 5; a value of -3
            // gives carry 0 and stays -3.
            long carry = value / 67108864L;
            limbs[i] = value - (carry << 26);
            int next = i + 1;
            long nextValue = limbs[next] + carry;
            limbs[next] = nextValue;
            long nextCarry = nextValue / 33554432L;
            limbs[next] = nextValue - (nextCarry << 25);
            i += 2;
            // Each iteration carries one even limb and one odd limb. On the last pass, i is 10, so
            // the carry out of limb 9 lands in slot 10.
            limbs[i] += nextCarry;
        }
        long low = limbs[0];
        long high = limbs[10];
        // The carry past limb 9 has weight 2^255 and re-enters limb 0 as 19 times its value, using
        // the same 16 + 2 + 1 chain as reduce.
        long folded = (limbs[0] = high + high + (limbs[0] = low + (high << 4))) + high;
        limbs[0] = folded;
        limbs[10] = 0L;
        long carry = folded / 67108864L;
        limbs[0] = folded - (carry << 26);
        // Limb 1 is not carried again, so it can end slightly above 25 bits. contract does the
        // final normalization.
        limbs[1] += carry;
    }

    /**
     * Sets both counters in the private preferences file back to 0 with commit, which writes
     * synchronously before returning. A null preferences object makes it do nothing.
     */
    public static void resetWriteCounters(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit().putInt("init_without_write", 0).putInt("crash_without_write", 0).commit();
    }

    /**
     * Error log with no throwable, so formatMessage returns the message unchanged.
     */
    public static void logError(String tag, String message) {
        synchronized (LOCK) {
            Log.e(tag, formatMessage(message, null));
            return;
        }
    }

    // Multiplies two field elements.
    public static void mult(long[] output, long[] in1, long[] in2) {
        // Limb k has weight 2^ceil(25.5k). The product of two odd limbs therefore carries one
        // spare factor of 2: a1*b1 weighs 2^(26+26) while coefficient 2 weighs 2^51. That is why
        // odd-by-odd terms below are doubled, as in (a1 + a1) * b1.
        long a0 = in1[0];
        long b0 = in2[0];
        long r0 = a0 * b0;
        long b1 = in2[1];
        long a1 = in1[1];
        long r1 = a1 * b0 + a0 * b1;
        long b2 = in2[2];
        long a2 = in1[2];
        // Coefficient 2 gets a0*b2 + a2*b0 plus the doubled odd pair 2*a1*b1.
        long r2 = (a1 + a1) * b1 + a0 * b2 + a2 * b0;
        long b3 = in2[3];
        long a3 = in1[3];
        long r3 = a1 * b2 + a2 * b1 + a0 * b3 + a3 * b0;
        long b4 = in2[4];
        long a4 = in1[4];
        // a1*b3 and a3*b1 are both odd-by-odd, so their sum is taken twice.
        long half4 = a1 * b3 + a3 * b1;
        long r4 = half4 + half4 + a2 * b2 + a0 * b4 + a4 * b0;
        long b5 = in2[5];
        long a5 = in1[5];
        long r5 = a2 * b3 + a3 * b2 + a1 * b4 + a4 * b1 + a0 * b5 + a5 * b0;
        long b6 = in2[6];
        long a6 = in1[6];
        long half6 = a3 * b3 + a1 * b5 + a5 * b1;
        long b7 = in2[7];
        long a7 = in1[7];
        long b8 = in2[8];
        long a8 = in1[8];
        long half8 = a3 * b5 + a5 * b3 + a1 * b7 + a7 * b1;
        long b9 = in2[9];
        long a9 = in1[9];
        long half10 = a5 * b5 + a3 * b7 + a7 * b3 + a1 * b9 + b1 * a9;
        long half12 = a5 * b7 + a7 * b5 + a3 * b9 + b3 * a9;
        long half14 = a7 * b7 + a5 * b9 + b5 * a9;
        long half16 = b7 * a9 + a7 * b9;
        // Coefficients 0 to 18 of the schoolbook product go in weight order. For the 64-bit sums
        // and the later times-19 fold not to overflow, the input limbs must stay close to their
        // 26- or 25-bit widths.
        reduce(new long[]{r0, r1, r2, r3, r4, r5, half6 + half6 + a2 * b4 + a4 * b2 + a0 * b6 + a6 * b0,
                a3 * b4 + a4 * b3 + a2 * b5 + a5 * b2 + a1 * b6 + a6 * b1 + a0 * b7 + a7 * b0,
                half8 + half8 + a4 * b4 + a2 * b6 + a6 * b2 + a0 * b8 + a8 * b0,
                a4 * b5 + a5 * b4 + a3 * b6 + a6 * b3 + a2 * b7 + a7 * b2 + a1 * b8 + a8 * b1 + a0 * b9
                + b0 * a9, half10 + half10 + a4 * b6 + a6 * b4 + a2 * b8 + a8 * b2,
                a5 * b6 + a6 * b5 + a4 * b7 + a7 * b4 + a3 * b8 + a8 * b3 + a2 * b9 + b2 * a9,
                half12 + half12 + a6 * b6 + a4 * b8 + a8 * b4,
                a6 * b7 + a7 * b6 + a5 * b8 + a8 * b5 + a4 * b9 + b4 * a9,
                half14 + half14 + a6 * b8 + a8 * b6, a7 * b8 + a8 * b7 + a6 * b9 + b6 * a9, half16 + half16 + a8 * b8,
                b8 * a9 + a8 * b9, (a9 + a9) * b9}, output);
    }

    // True when the byte is not a UTF-8 continuation byte.
    public static boolean isNotContinuationByte(byte b) {
        // Bytes are signed, so 0x80 to 0xBF read as -128 to -65. For example, 0xBF (-65) gives
        // false, while 0xC3 (-61) and any ASCII byte give true.
        return b > -65;
    }

    /**
     * Returns 0 when the preferences object is null, when the key is missing, or when the stored
     * value is not an int, which getInt reports as ClassCastException.
     */
    public static int getAdmobInt(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return 0;
        }
        try {
            return sharedPreferences.getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    /**
     * Error log with a throwable appended through formatMessage.
     */
    public static void logError(String tag, String message, Throwable e) {
        synchronized (LOCK) {
            Log.e(tag, formatMessage(message, e));
            return;
        }
    }

    // Squares a field element.
    public static void square(long[] output, long[] in) {
        long x0 = in[0];
        // Same layout as mult with both inputs equal. Each cross term xi*xj appears twice, so it
        // is doubled once for symmetry.
        long s0 = x0 * x0;
        long x1 = in[1];
        long s1 = (x0 + x0) * x1;
        long x2 = in[2];
        long half2 = x0 * x2 + x1 * x1;
        long s2 = half2 + half2;
        long x3 = in[3];
        long half3 = x0 * x3 + x1 * x2;
        long s3 = half3 + half3;
        long x4 = in[4];
        // Coefficient 4 is x2^2 + 2*x0*x4 + 4*x1*x3. The pair x1, x3 is counted twice and is also
        // odd-by-odd, which gives the factor 4.
        long s4 = x2 * x2 + x1 * 4L * x3 + (x0 + x0) * x4;
        long x5 = in[5];
        long half5 = x2 * x3 + x1 * x4 + x0 * x5;
        long s5 = half5 + half5;
        long x6 = in[6];
        // Coefficient 6 has x3*x3 and (x1 + x1)*x5 as odd-by-odd terms, already doubled once
        // before the whole sum is doubled for symmetry.
        long half6 = x3 * x3 + x2 * x4 + x0 * x6 + (x1 + x1) * x5;
        long s6 = half6 + half6;
        long x7 = in[7];
        long half7 = x3 * x4 + x2 * x5 + x1 * x6 + x0 * x7;
        long s7 = half7 + half7;
        long x8 = in[8];
        long quarter8 = x3 * x5 + x1 * x7;
        long half8 = quarter8 + quarter8 + (x2 * x6 + x0 * x8);
        long x9 = in[9];
        long half9 = x4 * x5 + x3 * x6 + x2 * x7 + x1 * x8 + x0 * x9;
        long quarter10 = x1 * x9 + x3 * x7;
        long half10 = quarter10 + quarter10 + (x5 * x5 + x4 * x6 + x2 * x8);
        long half11 = x5 * x6 + x4 * x7 + x3 * x8 + x2 * x9;
        long quarter12 = x3 * x9 + x5 * x7;
        long half12 = quarter12 + quarter12 + x4 * x8;
        long half13 = x6 * x7 + x5 * x8 + x4 * x9;
        long half14 = x7 * x7 + x6 * x8 + (x5 + x5) * x9;
        long half15 = x6 * x9 + x7 * x8;
        // The nineteen coefficients are in weight order and are then folded and carried by reduce
        // exactly as mult does.
        reduce(new long[]{s0, s1, s2, s3, s4, s5, s6, s7, half8 + half8 + x4 * x4, half9 + half9, half10 + half10,
                half11 + half11, half12 + half12 + x6 * x6, half13 + half13, half14 + half14, half15 + half15,
                x7 * 4L * x9 + x8 * x8, (x8 + x8) * x9, (x9 + x9) * x9}, output);
    }

    /**
     * Formats synchronously on LOCK. A null throwable leaves the message unchanged.
     */
    public static String formatMessage(String message, Throwable e) {
        String details;
        if (e != null) {
            synchronized (LOCK) {
                Throwable cause = e;
                // Walks the cause chain from the outermost throwable. If any cause is an
                // UnknownHostException, the whole trace is replaced by a one-line note.
                while (true) {
                    if (cause == null) {
                        // No network cause was found, so the full trace of the outermost throwable
                        // is used, trimmed, with each tab turned into four spaces.
                        details = Log.getStackTraceString(e).trim().replace("\t", "    ");
                        break;
                    }
                    if (cause instanceof UnknownHostException) {
                        details = "UnknownHostException (no network)";
                        break;
                    }
                    cause = cause.getCause();
                }
            }
        } else {
            details = null;
        }
        if (!TextUtils.isEmpty(details)) {
            // Every line of the details is indented two spaces under the message, and a trailing
            // newline closes the block. The capacity only sizes the builder.
            String indented = details.replace("\n", "\n  ");
            int length = String.valueOf(message).length();
            int capacity = String.valueOf(indented).length() + (length + 3);
            message = StringJoiners.concat(new StringBuilder(capacity + 1), message, "\n  ", indented, "\n");
        }
        return message;
    }

    // Unpacks a 32-byte little-endian encoding into ten limbs.
    public static long[] expand(byte[] input) {
        // Each limb is read as a 32-bit little-endian window at its byte offset, shifted down and
        // masked to its width.
        long[] limbs = new long[10];
        for (int i = 0; i < 10; i++) {
            int offset = OFFSETS[i];
            // Example for limb 1: the window starts at byte 3 (bit 24), the shift of 2 moves bit
            // 26 to bit 0, and the 25-bit mask keeps bits 26 to 50. The casts to long stop the
            // byte at offset + 3 from sign-extending.
            limbs[i] = (input[offset] & 0xff | (long) (input[offset + 1] & 0xff) << 8 | (long) (input[offset + 2] & 0xff) << 16
                    | (long) (input[offset + 3] & 0xff) << 24) >> SHIFTS[i] & MASKS[i & 1];
        }
        return limbs;
    }

    // Fully reduces a field element in constant time and packs it into 32 bytes.
    public static byte[] contract(long[] limbs) {
        // Works on a copy, so the caller's limbs are not changed.
        long[] reduced = Arrays.copyOf(limbs, 10);
        int pass = 0;
        int[] widths;
        int start;
        while (true) {
            widths = BIT_WIDTHS;
            start = 2;
            // Two borrow passes make every limb non-negative. A borrow in one limb can make the
            // next limb negative, and the fold into limb 0 can do the same there.
            if (pass >= 2) {
                break;
            }
            int j = 0;
            while (j < 9) {
                long value = reduced[j];
                int width = widths[j & 1];
                // For a limb within the 32-bit signed range, value >> 31 is all ones when it is
                // negative and 0 otherwise. The AND keeps only negative values, without a branch.
                // Example at width 26 with value -5: >> 26 gives -1, so borrow is 1, the limb
                // becomes 2^26 - 5 and the next limb loses 1.
                int borrow = -(int) ((value >> 31 & value) >> width);
                reduced[j] = value + (borrow << width);
                j++;
                reduced[j] -= (long) borrow;
            }
            long top = reduced[9];
            int topBorrow = -(int) ((top >> 31 & top) >> 25);
            reduced[9] = top + (topBorrow << 25);
            // Borrowing 2^25 units from limb 9 means taking 2^255 from the number, which is 19
            // modulo p, so limb 0 pays 19 per unit.
            reduced[0] -= topBorrow * 19L;
            pass++;
        }
        long first = reduced[0];
        // The last fold can push limb 0 negative again, so it borrows once more from limb 1.
        int firstBorrow = -(int) ((first >> 31 & first) >> 26);
        reduced[0] = first + (firstBorrow << 26);
        reduced[1] -= (long) firstBorrow;
        int carryPass = 0;
        int[] masks;
        while (true) {
            masks = MASKS;
            if (carryPass >= 2) {
                break;
            }
            int j = 0;
            // Two carry passes mask each limb to its width and push the excess into the next limb,
            // so everything below limb 9 fits exactly.
            while (j < 9) {
                long value = reduced[j];
                int parity = j & 1;
                int width = widths[parity];
                reduced[j] = masks[parity] & value;
                j++;
                reduced[j] += (long) (int) (value >> width);
            }
            carryPass++;
        }
        long top = reduced[9];
        // Bits of limb 9 above 25 have weight 2^255. They re-enter limb 0 as 19 times their value
        // on the next line.
        reduced[9] = top & 0x1ffffffL;
        // The mask starts as all ones only if limb 0 is at least 2^26 - 19, the low limb of p. The
        // loop below then clears it unless every other limb equals its maximum, so the mask is all
        // ones exactly when the value is at least p.
        int mask = ~((int) (reduced[0] = (int) (top >> 25) * 19L + reduced[0]) - 67108845 >> 31);
        for (int k = 1; k < 10; k++) {
            // The XOR with the full mask is zero only on equality, so the complement is all ones
            // only then. ANDing shifted copies folds all 32 bits down into bit 31, and >> 31
            // spreads that bit into a 0 or -1 mask.
            int equal = ~((int) reduced[k] ^ masks[k & 1]);
            int equal16 = equal & equal << 16;
            int equal8 = equal16 & equal16 << 8;
            int equal4 = equal8 & equal8 << 4;
            int equal2 = equal4 & equal4 << 2;
            mask &= (equal2 & equal2 + equal2) >> 31;
        }
        // Subtracts p limb by limb only when the mask is set. For a value equal to p, limb 0 is
        // 2^26 - 19 and every other limb is at its maximum, so every limb becomes 0 and p encodes
        // as zero.
        reduced[0] -= (long) (0x3ffffed & mask);
        long second = reduced[1];
        long highMask = 0x1ffffff & mask;
        reduced[1] = second - highMask;
        for (; start < 10; start += 2) {
            reduced[start] -= (long) (0x3ffffff & mask);
            reduced[start + 1] -= highMask;
        }
        for (int k = 0; k < 10; k++) {
            // Shifting each limb by its bit offset lines it up with the byte boundary at OFFSETS,
            // ready for byte extraction.
            reduced[k] <<= SHIFTS[k];
        }
        byte[] output = new byte[32];
        for (int k = 0; k < 10; k++) {
            int offset = OFFSETS[k];
            long existing = output[offset];
            long limb = reduced[k];
            // Neighbouring limbs share a byte, so writes are ORed in. Limb 0 fills bits 0 to 1 of
            // byte 3, and limb 1, shifted by 2, fills bits 2 to 7 of the same byte. Casting to
            // byte keeps only the low 8 bits, whatever sign the long carries.
            output[offset] = (byte) (int) (existing | limb & 0xffL);
            int offset1 = offset + 1;
            output[offset1] = (byte) (int) (output[offset1] | limb >> 8 & 0xffL);
            int offset2 = offset + 2;
            output[offset2] = (byte) (int) (output[offset2] | limb >> 16 & 0xffL);
            int offset3 = offset + 3;
            output[offset3] = (byte) (int) (output[offset3] | limb >> 24 & 0xffL);
        }
        return output;
    }

    /**
     * Composable main screen. Each remembered slot below is created only when its slot still holds
     * the EMPTY sentinel or when its listed inputs changed, and is reused on later recompositions.
     * Slots are matched by position, so start and end group calls must stay paired and in the same
     * order.
     */
    public static final void mainScreen(MainActivity activity, UiComposer composer, int changed) {
        Integer zero = 0;
        composer.startRestartGroup(-136645750);
        // The body is skipped only when the composer is skipping and the masked bits come to 2.
        // For example, with the activity unchanged and bit 0 of changed clear, (changed | 2) & 3
        // is 2.
        if (((changed | (composer.changedInstance(activity) ? 4 : 2)) & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            composer.startReplaceableGroup(773894976);
            composer.startReplaceableGroup(-492369756);
            Object scopeSlot = composer.rememberedValue();
            TaggedObject empty = Composers.EMPTY;
            // On first composition, builds a coroutine scope from the parent effect context plus a
            // new child job tied to the parent job. It is wrapped in ScopeCanceller, which is what
            // the slot holds.
            if (scopeSlot == empty) {
                SharedKeys jobKey = SharedKeys.JOB;
                ExecutionContext effectContext = composer.parentContext.effectContext();
                JobHandle parentJob = (JobHandle) effectContext.getElement(jobKey);
                CoroutineScope newScope = ComposeHelpers.scopeOf(effectContext.combine(new ChildJob(parentJob)).combine(EmptyExecutionContext.INSTANCE));
                ScopeCanceller canceller = new ScopeCanceller(newScope);
                composer.updateRememberedValue(canceller);
                scopeSlot = canceller;
            }
            composer.endGroup(false);
            CoroutineScope scope = ((ScopeCanceller) scopeSlot).scope;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object screenStateSlot = composer.rememberedValue();
            if (screenStateSlot == empty) {
                screenStateSlot = new ScreenState();
                composer.updateRememberedValue(screenStateSlot);
            }
            ScreenState screenState = (ScreenState) screenStateSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object locationSlot = composer.rememberedValue();
            if (locationSlot == empty) {
                // States start as follows: location and pending request null, page URL empty, page
                // loaded false, retry delay 5000, WebView null, error flag false.
                locationSlot = States.newState(null);
                composer.updateRememberedValue(locationSlot);
            }
            StateHolder locationState = (StateHolder) locationSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object pageUrlSlot = composer.rememberedValue();
            if (pageUrlSlot == empty) {
                pageUrlSlot = States.newState("");
                composer.updateRememberedValue(pageUrlSlot);
            }
            StateHolder pageUrl = (StateHolder) pageUrlSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object pendingSlot = composer.rememberedValue();
            if (pendingSlot == empty) {
                pendingSlot = States.newState(null);
                composer.updateRememberedValue(pendingSlot);
            }
            StateHolder pendingRequest = (StateHolder) pendingSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object loadedSlot = composer.rememberedValue();
            if (loadedSlot == empty) {
                loadedSlot = States.newState(Boolean.FALSE);
                composer.updateRememberedValue(loadedSlot);
            }
            StateHolder pageLoaded = (StateHolder) loadedSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object delaySlot = composer.rememberedValue();
            if (delaySlot == empty) {
                delaySlot = States.newState(5000L);
                composer.updateRememberedValue(delaySlot);
            }
            StateHolder retryDelay = (StateHolder) delaySlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object webViewSlot = composer.rememberedValue();
            if (webViewSlot == empty) {
                webViewSlot = States.newState(null);
                composer.updateRememberedValue(webViewSlot);
            }
            StateHolder webViewState = (StateHolder) webViewSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object errorSlot = composer.rememberedValue();
            if (errorSlot == empty) {
                errorSlot = States.newState(Boolean.FALSE);
                composer.updateRememberedValue(errorSlot);
            }
            StateHolder showError = (StateHolder) errorSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object loaderSlot = composer.rememberedValue();
            if (loaderSlot == empty) {
                // Builds the route list once, with a single entry mapping "/" to an
                // AssetRouteHandler for this context. The loop copies each path and handler pair
                // into an AssetRoute for the AssetLoader.
                ArrayList list = new ArrayList<>();
                AssetRouteHandler handler = new AssetRouteHandler(context);
                list.add(new Pair("/", handler));
                ArrayList<AssetRoute> entries = new ArrayList<>();
                int size = list.size();
                int index = 0;
                while (index < size) {
                    Object item = list.get(index);
                    index++;
                    Pair pair = (Pair) item;
                    String path = (String) pair.first;
                    AssetRouteHandler pathHandler = (AssetRouteHandler) pair.second;
                    entries.add(new AssetRoute(path, pathHandler));
                }
                loaderSlot = new AssetLoader(entries);
                composer.updateRememberedValue(loaderSlot);
            }
            AssetLoader assetLoader = (AssetLoader) loaderSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(-1633490746);
            boolean activityChanged = composer.changedInstance(activity);
            Object backSlot = composer.rememberedValue();
            // Rebuilt when the activity instance changes, so the back handler never keeps an old
            // activity.
            if (activityChanged || backSlot == empty) {
                backSlot = new BackPressAction(activity, webViewState);
                composer.updateRememberedValue(backSlot);
            }
            Function0 onBack = (Function0) backSlot;
            composer.endGroup(false);
            BackHandlers.backHandler(onBack, composer, 6);
            composer.startReplaceableGroup(1849434622);
            Object clientSlot = composer.rememberedValue();
            if (clientSlot == empty) {
                ApiOptions options = ApiOptionSets.NO_OPTIONS;
                ApiSettings settings = ApiSettings.DEFAULT;
                ApiDescriptor api = LocationClient.API;
                // The location client is created once, on first composition, with no options and
                // default settings, and then kept.
                clientSlot = new LocationClient(context, api, options, settings);
                composer.updateRememberedValue(clientSlot);
            }
            LocationClient client = (LocationClient) clientSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(1849434622);
            Object permissionSlot = composer.rememberedValue();
            if (permissionSlot == empty) {
                // Read once, and true when either fine or coarse location is granted. After that,
                // only the state holder carries changes.
                permissionSlot = States.newState(context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
                composer.updateRememberedValue(permissionSlot);
            }
            StateHolder hasLocationPermission = (StateHolder) permissionSlot;
            composer.endGroup(false);
            // Reads the current WebView from state, which is null until the factory below has
            // created one.
            WebView webView = (WebView) webViewState.getValue();
            composer.startReplaceableGroup(-1746271574);
            boolean contextChanged = composer.changedInstance(context);
            Object configSlot = composer.rememberedValue();
            // The configurer holds the location and WebView states. It is rebuilt only when the
            // context instance changes.
            if (contextChanged || configSlot == empty) {
                configSlot = new WebViewConfigurer(context, locationState, webViewState);
                composer.updateRememberedValue(configSlot);
            }
            Function1 configure = (Function1) configSlot;
            composer.endGroup(false);
            Effects.webViewEffect(context, webView, configure, composer);
            RequestContract contract = new RequestContract(0);
            composer.startReplaceableGroup(-1224400529);
            // The non-short-circuit OR evaluates both changedInstance calls, so the composer
            // records both inputs on every pass.
            boolean callbackInputsChanged = composer.changedInstance(client) | composer.changedInstance(context);
            Object callbackSlot = composer.rememberedValue();
            if (callbackInputsChanged || callbackSlot == empty) {
                callbackSlot = new PermissionCallback(client, context, hasLocationPermission, locationState, webViewState);
                composer.updateRememberedValue(callbackSlot);
            }
            Function1 onPermissionResult = (Function1) callbackSlot;
            composer.endGroup(false);
            composer.startReplaceableGroup(-1408504823);
            States.rememberUpdated(contract, composer);
            // Holds the newest permission callback in a state object, so the launcher registration
            // below always calls the current callback without having to re-register.
            StateHolder currentCallback = States.rememberUpdated(onPermissionResult, composer);
            Object[] inputs = new Object[0];
            composer.startReplaceableGroup(441892779);
            Saver saver = Savers.AUTO;
            int keyHash = composer.compoundKeyHash;
            CharsKt.checkRadix(36);
            // The launcher key is the compound key hash in base 36. For example, 1295 becomes
            // "zz", and a negative hash keeps its minus sign.
            String key = Integer.toString(keyHash, 36);
            SaveableRegistry registry = (SaveableRegistry) composer.consume(SaveableLocals.REGISTRY);
            composer.startReplaceableGroup(-492369756);
            Object holderSlot = composer.rememberedValue();
            if (holderSlot == empty) {
                Object restored;
                // A value saved under this key in the registry takes priority. Without a registry
                // or a saved value, a fresh random UUID is used.
                if (registry == null || (restored = registry.consume(key)) == null) {
                    restored = null;
                }
                Object initial = restored == null ? UUID.randomUUID().toString() : restored;
                holderSlot = new SaveableHolder(saver, registry, key, initial, inputs);
                composer.updateRememberedValue(holderSlot);
            }
            composer.endGroup(false);
            SaveableHolder holder = (SaveableHolder) holderSlot;
            Object saved;
            // The stored value is reused only while the inputs match, and here the inputs are
            // always an empty array. A null value is replaced by a new random UUID.
            if (Arrays.equals(inputs, holder.inputs)) {
                saved = holder.value;
            } else {
                saved = null;
            }
            Object savedKey = saved == null ? UUID.randomUUID().toString() : saved;
            // Keeps the registry entry for this key pointed at the current holder and value, so
            // the launcher key survives state restore.
            Effects.sideEffect(new SaveableUpdate(holder, saver, registry, key, savedKey, inputs), composer);
            composer.endGroup(false);
            String launcherKey = (String) savedKey;
            composer.startReplaceableGroup(1418020823);
            ResultRegistryOwner owner = (ResultRegistryOwner) composer.consume(ActivityResultLocals.OWNER);
            if (owner == null) {
                Context current = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
                // With no provided owner, walks the base contexts of ContextWrapper instances
                // until one is a ResultRegistryOwner. Reaching a context that is not a
                // ContextWrapper gives null.
                while (true) {
                    if (current instanceof ContextWrapper) {
                        if (!(current instanceof ResultRegistryOwner)) {
                            current = ((ContextWrapper) current).getBaseContext();
                            continue;
                        }
                    } else {
                        current = null;
                    }
                    owner = (ResultRegistryOwner) current;
                    break;
                }
            }
            composer.endGroup(false);
            if (owner == null) {
                throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
            }
            ResultRegistry resultRegistry = ((HostActivity) owner).resultRegistry;
            composer.startReplaceableGroup(-3687241);
            Object launcherHolderSlot = composer.rememberedValue();
            if (launcherHolderSlot == empty) {
                launcherHolderSlot = new LauncherHolder();
                composer.updateRememberedValue(launcherHolderSlot);
            }
            composer.endGroup(false);
            LauncherHolder launcherHolder = (LauncherHolder) launcherHolderSlot;
            composer.startReplaceableGroup(-3687241);
            Object launcherSlot = composer.rememberedValue();
            if (launcherSlot == empty) {
                launcherSlot = new ManagedLauncher(launcherHolder);
                composer.updateRememberedValue(launcherSlot);
            }
            composer.endGroup(false);
            ManagedLauncher launcher = (ManagedLauncher) launcherSlot;
            // Binds the launcher holder to the registry under the saved key, with the request
            // contract and the updated callback state.
            LauncherRegistration registration = new LauncherRegistration(launcherHolder, resultRegistry, launcherKey, contract, currentCallback);
            composer.startReplaceableGroup(-1239538271);
            composer.startReplaceableGroup(1618982084);
            boolean registryChanged = composer.changed(resultRegistry);
            boolean keyChanged = composer.changed(launcherKey) | registryChanged;
            boolean contractChanged = composer.changed(contract) | keyChanged;
            Object registrationSlot = composer.rememberedValue();
            // The registration is remembered anew whenever the registry, the key or the contract
            // reports a change, or on first composition.
            if (contractChanged || registrationSlot == empty) {
                composer.updateRememberedValue(new DisposableEffectHolder(registration));
            }
            composer.endGroup(false);
            composer.endGroup(false);
            composer.endGroup(false);
            composer.startReplaceableGroup(-1633490746);
            boolean screenStateChanged = composer.changedInstance(screenState);
            Object delayEffectSlot = composer.rememberedValue();
            if (screenStateChanged || delayEffectSlot == empty) {
                // The delay effect gets the screen state and the retry-delay state. It is rebuilt
                // only when the screen-state instance changes.
                delayEffectSlot = new DelayEffect(screenState, retryDelay, null);
                composer.updateRememberedValue(delayEffectSlot);
            }
            Function2 delayEffect = (Function2) delayEffectSlot;
            composer.endGroup(false);
            Effects.launchedEffect(composer, delayEffect, screenState);
            composer.startReplaceableGroup(-1224400529);
            boolean startupChanged = composer.changedInstance(context) | composer.changedInstance(launcher) | composer.changedInstance(client);
            Object startupSlot = composer.rememberedValue();
            if (startupChanged || startupSlot == empty) {
                LocationStartupEffect startup = new LocationStartupEffect(context, launcher, client, hasLocationPermission, locationState, webViewState, null);
                composer.updateRememberedValue(startup);
                startupSlot = startup;
            }
            Function2 startupEffect = (Function2) startupSlot;
            composer.endGroup(false);
            // Unit.INSTANCE never changes between compositions, so this startup effect is handed
            // the same value every time.
            Effects.launchedEffect(composer, startupEffect, Unit.INSTANCE);
            InsetsSides outerSides = new InsetsSides(3, 1);
            InsetsModifier outerInsets = new InsetsModifier(outerSides);
            UiModifier fillMax = androidx.compose.foundation.layout.SizeKt.FILL_MAX_SIZE;
            UiModifier withOuterInsets = fillMax.then(outerInsets);
            InsetsSides innerSides = new InsetsSides(3, 0);
            // The root modifier fills the whole size and applies both inset modifiers on top of
            // that.
            UiModifier rootModifier = withOuterInsets.then(new InsetsModifier(innerSides));
            composer.startReplaceableGroup(733328855);
            LayoutPolicy boxPolicy = BoxLayouts.boxPolicy(false, composer);
            composer.startReplaceableGroup(-1323940314);
            int boxKeyHash = composer.compoundKeyHash;
            LocalMap boxLocals = composer.currentLocals();
            NodeFactory factory = NodeOps.CONSTRUCTOR;
            SkippableContent boxContent = LayoutUtils.modifierContent(rootModifier);
            composer.startNode();
            // A new layout node is created only while inserting; otherwise the existing node at
            // this position is reused.
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeOps.SET_POLICY;
            Updaters.set(composer, setPolicy, boxPolicy);
            NodeSetter setLocals = NodeOps.SET_LOCALS;
            Updaters.set(composer, setLocals, boxLocals);
            NodeSetter setKeyHash = NodeOps.SET_KEY_HASH;
            // The key hash is pushed to the node only when inserting or when it differs from the
            // remembered one, which avoids redundant updates.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                composer.updateRememberedValue(boxKeyHash);
                composer.applyValue(boxKeyHash, setKeyHash);
            }
            boxContent.invoke(new SkippableUpdater(composer), composer, zero);
            composer.startReplaceableGroup(2058660585);
            // The error flag chooses the branch: true shows the centered error column, false hosts
            // the WebView.
            if ((Boolean) showError.getValue()) {
                composer.startReplaceableGroup(49989024);
                UiModifier background = androidx.compose.foundation.BackgroundKt.background(fillMax, Colors.fromArgb(4279179050L), Shapes.RECTANGLE);
                float padding = 24;
                UiModifier padded = androidx.compose.foundation.layout.PaddingKt.padding(background, padding);
                HorizontalAlign alignment = SharedKeys.CENTER_HORIZONTALLY;
                VerticalArrangement arrangement = Arrangements.CENTER;
                composer.startReplaceableGroup(-483455358);
                composer.startReplaceableGroup(1089876336);
                LayoutPolicy columnPolicy;
                // The default column policy applies only for top arrangement with start alignment.
                // Here the arrangement is centered, so a ColumnPolicy is built and remembered
                // against arrangement and alignment.
                if (Intrinsics.areEqual(arrangement, Arrangements.TOP) && alignment.equals(SharedKeys.START)) {
                    columnPolicy = ColumnPolicies.DEFAULT;
                } else {
                    composer.startReplaceableGroup(511388516);
                    boolean layoutChanged = composer.changed(arrangement) | composer.changed(alignment);
                    Object policySlot = composer.rememberedValue();
                    if (layoutChanged || policySlot == empty) {
                        float spacing = arrangement.spacing;
                        CrossAxisAlignment crossAxis = new CrossAxisAlignment(alignment);
                        policySlot = new ColumnPolicy(2, null, arrangement, spacing, crossAxis);
                        composer.updateRememberedValue(policySlot);
                    }
                    composer.endGroup(false);
                    columnPolicy = (LayoutPolicy) policySlot;
                }
                composer.endGroup(false);
                composer.startReplaceableGroup(-1323940314);
                int columnKeyHash = composer.compoundKeyHash;
                LocalMap columnLocals = composer.currentLocals();
                SkippableContent columnContent = LayoutUtils.modifierContent(padded);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setPolicy, columnPolicy);
                Updaters.set(composer, setLocals, columnLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                    composer.updateRememberedValue(columnKeyHash);
                    composer.applyValue(columnKeyHash, setKeyHash);
                }
                columnContent.invoke(new SkippableUpdater(composer), composer, zero);
                composer.startReplaceableGroup(2058660585);
                VectorIcon icon = Effects.warningIcon;
                // The warning icon is built once and cached in the static Effects.warningIcon, so
                // every later call, from any screen, reuses the same vector.
                if (icon == null) {
                    long unspecified = ColorValues.UNSPECIFIED;
                    ArrayList groups = new ArrayList<>();
                    int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
                    ArrayList children = new ArrayList<>();
                    GroupBuilder root = new GroupBuilder();
                    root.clipPath = EmptyList.INSTANCE;
                    root.children = children;
                    groups.add(root);
                    int pathFillType = VectorDefaults.DEFAULT_FILL_TYPE;
                    SolidBrush brush = new SolidBrush(ColorValues.BLACK);
                    ArrayList nodes = new ArrayList<>(32);
                    nodes.add(new MoveTo(1.0F, 21.0F));
                    nodes.add(new RelativeHorizontalTo(22.0F));
                    nodes.add(new LineTo(12.0F, 2.0F));
                    nodes.add(new LineTo(1.0F, 21.0F));
                    ClosePath close = ClosePath.INSTANCE;
                    nodes.add(close);
                    nodes.add(new MoveTo(13.0F, 18.0F));
                    nodes.add(new RelativeHorizontalTo(-2.0F));
                    nodes.add(new RelativeVerticalTo(-2.0F));
                    nodes.add(new RelativeHorizontalTo(2.0F));
                    nodes.add(new RelativeVerticalTo(2.0F));
                    nodes.add(close);
                    nodes.add(new MoveTo(13.0F, 14.0F));
                    nodes.add(new RelativeHorizontalTo(-2.0F));
                    nodes.add(new RelativeVerticalTo(-4.0F));
                    nodes.add(new RelativeHorizontalTo(2.0F));
                    nodes.add(new RelativeVerticalTo(4.0F));
                    nodes.add(close);
                    ((GroupBuilder) groups.get(groups.size() - 1)).children.add(new PathNode(nodes, brush));
                    // Each nested group would be folded into its parent's children. Only the root
                    // exists here, so the loop body does not run.
                    while (groups.size() > 1) {
                        GroupBuilder last = (GroupBuilder) groups.remove(groups.size() - 1);
                        ArrayList parentChildren = ((GroupBuilder) groups.get(groups.size() - 1)).children;
                        List lastClip = last.clipPath;
                        ArrayList lastChildren = last.children;
                        parentChildren.add(new VectorGroup(lastClip, lastChildren));
                    }
                    List rootClip = root.clipPath;
                    ArrayList rootChildren = root.children;
                    VectorGroup group = new VectorGroup(rootClip, rootChildren);
                    icon = new VectorIcon("Filled.Warning", 24.0F, 24.0F, 24.0F, 24.0F, group, unspecified, 5);
                    Effects.warningIcon = icon;
                }
                // Every visible string comes from string resources, so translations come from the
                // resources rather than the code.
                String iconDescription = context.getString(R.string.connection_error);
                long iconColor = Colors.fromArgb(4293870660L);
                Icons.icon(icon, iconDescription, androidx.compose.foundation.layout.SizeKt.size(64), iconColor, composer, 3456);
                Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.height(16));
                String title = context.getString(R.string.server_unavailable);
                Texts.text(title, null, ColorValues.WHITE, ComposeUnits.sp(20), FontWeights.BOLD, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 200064, 130514);
                Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.height(8));
                String details = context.getString(R.string.server_unavailable_details);
                Texts.text(details, null, Colors.fromArgb(4287931320L), ComposeUnits.sp(14), null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, composer,
                        3456, 130546);
                Spacers.spacer(composer, androidx.compose.foundation.layout.SizeKt.height(padding));
                composer.startReplaceableGroup(5004770);
                Object retrySlot = composer.rememberedValue();
                if (retrySlot == empty) {
                    // The retry action is created once and holds the error-flag state.
                    retrySlot = new IndexedAction(2, showError);
                    composer.updateRememberedValue(retrySlot);
                }
                Function0 onRetry = (Function0) retrySlot;
                composer.endGroup(false);
                PaddingValuesSpec contentPadding = ButtonStyles.DEFAULT_PADDING;
                long buttonColor = Colors.fromArgb(4287323382L);
                composer.startReplaceableGroup(-339300779);
                long unspecifiedColor = ColorValues.UNSPECIFIED;
                ThemeColors theme = (ThemeColors) composer.consume(ThemeColorTokens.LOCAL_COLORS);
                ButtonColorSet defaults = theme.buttonColorsCache;
                // Default button colors are computed once per theme object and stored in its
                // buttonColorsCache field.
                if (defaults == null) {
                    float elevation = FilledButtonTokens.CONTAINER_ELEVATION;
                    long container = ThemeColorTokens.fromToken(theme, 26);
                    long content = ThemeColorTokens.fromToken(theme, FilledButtonTokens.LABEL_COLOR);
                    long disabledContainer = ColorValues.withAlpha(ThemeColorTokens.fromToken(theme, FilledButtonTokens.DISABLED_CONTAINER_COLOR), 0.12F);
                    long disabledContent = ColorValues.withAlpha(ThemeColorTokens.fromToken(theme, FilledButtonTokens.DISABLED_LABEL_COLOR), 0.38F);
                    defaults = theme.buttonColorsCache = new ButtonColorSet(container, content, disabledContainer, disabledContent);
                }
                // The container color uses buttonColor unless that is unspecified. The other three
                // compare unspecified with itself, so they always take the theme defaults.
                long containerColor = buttonColor != unspecifiedColor ? buttonColor : defaults.containerColor;
                long contentColor = unspecifiedColor != unspecifiedColor ? unspecifiedColor : defaults.contentColor;
                long disabledContainerColor = unspecifiedColor != unspecifiedColor ? unspecifiedColor : defaults.disabledContainerColor;
                long disabledContentColor = unspecifiedColor == unspecifiedColor ? defaults.disabledContentColor : unspecifiedColor;
                ButtonColorSet colors = new ButtonColorSet(containerColor, contentColor, disabledContainerColor, disabledContentColor);
                composer.endGroup(false);
                UiHelpers.button(onRetry, null, false, null, colors, null, null, null, ComposeUnits.composableLambda(composer, 1059282147, new RetryButtonContent(context)), composer,
                        805306374);
                composer.endGroup(false);
                composer.endGroup(true);
                composer.endGroup(false);
                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(52505914);
                composer.startReplaceableGroup(-1224400529);
                // The factory is rebuilt when any of the listed instances changes. It holds all
                // screen states, so the created WebView can read and write them.
                boolean factoryChanged = composer.changedInstance(context) | composer.changedInstance(scope) | composer.changedInstance(screenState) | composer.changedInstance(activity) | composer.changedInstance(launcher) | composer.changedInstance(client) | composer.changedInstance(assetLoader);
                Object factorySlot = composer.rememberedValue();
                if (factoryChanged || factorySlot == empty) {
                    WebViewFactory webViewFactory = new WebViewFactory(context, scope, pageUrl, pendingRequest, pageLoaded, screenState, activity, launcher, client, locationState, webViewState, hasLocationPermission, assetLoader, showError);
                    composer.updateRememberedValue(webViewFactory);
                    factorySlot = webViewFactory;
                }
                Function1 createWebView = (Function1) factorySlot;
                composer.endGroup(false);
                // The factory lambda creates the Android WebView, which fills the whole size.
                ComposeHelpers.androidView(createWebView, fillMax, null, composer, 48);
                composer.endGroup(false);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            composer.endGroup(false);
            composer.endGroup(false);
        }
        // The restart scope is null when nothing read during this composition can trigger a
        // restart. Otherwise it re-invokes mainScreen with the same activity and flags.
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new RestartMainScreen(activity, changed);
        }
    }

    /**
     * The geo point state is set before the JSON is built, so the state updates even if building
     * the JSON throws.
     */
    public static final void onLocationUpdate(StateHolder locationState, StateHolder webViewState, Location location) {
        try {
            locationState.setValue(new GeoPoint(location.getLatitude(), location.getLongitude()));
            // Optional readings are written as JSON null when the Location reports them absent.
            // The timestamp is getTime in epoch milliseconds.
            JSONObject object = new JSONObject().put("lat", location.getLatitude()).put("lng", location.getLongitude())
                    .put("accuracy", location.hasAccuracy() ? Double.valueOf(location.getAccuracy()) : JSONObject.NULL)
                    .put("altitude", location.hasAltitude() ? Double.valueOf(location.getAltitude()) : JSONObject.NULL)
                    .put("speed", location.hasSpeed() ? Double.valueOf(location.getSpeed()) : JSONObject.NULL)
                    .put("bearing", location.hasBearing() ? Double.valueOf(location.getBearing()) : JSONObject.NULL)
                    .put("timestamp", location.getTime());
            String provider = location.getProvider();
            // A null provider is reported as "fused". The source field is always "native-fused".
            String json = object.put("provider", provider == null ? "fused" : provider).put("source", "native-fused")
                    .toString();
            View webView = (WebView) webViewState.getValue();
            if (webView != null) {
                // Posting runs the task on the WebView's UI thread. With no WebView yet, the fix
                // only updates the location state.
                webView.post(new PostedTask(json, 9, webViewState));
            }
        } catch (Throwable e) {
            // JSONObject.put throws the checked JSONException, for example for a NaN or infinite
            // double. It is rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    // Packs two floats into one long, the first in the high 32 bits.
    public static final long packFloats(float first, float second) {
        long high = Float.floatToRawIntBits(first);
        // The mask keeps the low float from sign-extending into the high half. For example, 1f and
        // 2f give 0x3F800000_40000000, and a negative second value would otherwise set all 32 high
        // bits.
        long packed = Float.floatToRawIntBits(second) & 0xffffffffL | high << 32;
        return packed;
    }

    /**
     * Returns true only for https, an exact match on the fixed asset host, no user info and no
     * written port. An explicit :443 is refused too, because getPort returns -1 only when no port
     * appears. Null, blank or unparsable input returns false.
     */
    public static final boolean isTrustedAssetUrl(String url) {
        if (url != null && !StringsKt.isBlank(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (Intrinsics.areEqual(uri.getScheme(), "https") && Intrinsics.areEqual(uri.getHost(), "appassets.androidapi.net")
                        && uri.getUserInfo() == null && uri.getPort() == -1) {
                    return true;
                }
            } catch (Exception e) {}
        }
        return false;
    }

    // Stores into a power-of-two sized array, wrapping the index.
    public static final void setAtIndex(Object[] array, long index, Object value) {
        // The cast binds before the mask, so the index is (int) index & (length - 1). With length
        // 8, index 13 goes to slot 5 and -1 goes to slot 7. A non-power-of-two length would leave
        // some slots unreachable.
        array[(int) index & array.length - 1] = value;
    }

    /**
     * A transform, when present, decides the text. Otherwise null and CharSequence values are
     * appended directly, Character values as a single char, and anything else through toString.
     */
    public static void appendElement(StringBuilder builder, Object element, Function1 transform) throws IOException {
        if (transform != null) {
            builder.append((CharSequence) transform.invoke(element));
            return;
        }
        if (element == null ? true : element instanceof CharSequence) {
            builder.append((CharSequence) element);
            return;
        }
        if (element instanceof Character) {
            builder.append(((Character) element).charValue());
            return;
        }
        builder.append(element.toString());
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
    public static int checkPermissionOp(Context context, String permission) {
        // Checks the permission first, then its app op if one exists.
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // A granted permission with no app op returns 0 straight away.
        if (context.checkPermission(permission, myPid, myUid) != PackageManager.PERMISSION_DENIED) {
            String op = AppOpsManager.permissionToOp(permission);
            if (op != null) {
                if (packageName == null) {
                    // Without a package name, falls back to the first package registered for this
                    // uid. A uid with no packages is treated as denied.
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return -1;
                    }
                    packageName = packagesForUid[0];
                }
                int currentUid = android.os.Process.myUid();
                String currentPackage = context.getPackageName();
                int mode;
                if (currentUid == myUid && Objects.equals(currentPackage, packageName)) {
                    // From API 29 the op is checked for the calling uid and then for this uid with
                    // the op package, and both must be allowed. A missing AppOpsManager counts as
                    // ignored, which gives -2.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AppOpsManager systemService = context.getSystemService(AppOpsManager.class);
                        int callingUid = Binder.getCallingUid();
                        int ignored = AppOpsManager.MODE_IGNORED;
                        if (systemService == null) {
                            mode = AppOpsManager.MODE_IGNORED;
                        } else {
                            mode = systemService.checkOpNoThrow(op, callingUid, packageName);
                        }
                        if (mode == AppOpsManager.MODE_ALLOWED) {
                            String opPackage = context.getOpPackageName();
                            mode = systemService != null ? systemService.checkOpNoThrow(op, myUid, opPackage) : ignored;
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                    }
                } else {
                    // When the package differs from this context's own, the op is noted as a proxy
                    // op for that package.
                    mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                }
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return -2;
                }
            }
            return 0;
        }
        return -1;
    }

    /**
     * Creates an empty array of the same kind and copies entries by index over the copy's length.
     */
    public static final ValueArray copyValues(ValueArray source) {
        ValueArray copy = source.newEmpty();
        int length = copy.length();
        for (int i = 0; i < length; i++) {
            copy.put(source.get(i), i);
        }
        return copy;
    }

    /**
     * A BaseStep block builds its own continuation. Any other block is wrapped in a start object
     * chosen by whether the completion's context is the empty one.
     */
    public static SuspendContinuation createUnintercepted(SuspendContinuation receiver, SuspendContinuation completion, Function2 block) {
        if (block instanceof BaseStep) {
            return ((BaseStep) block).create(completion, receiver);
        }
        ExecutionContext context = completion.getContext();
        if (context == EmptyExecutionContext.INSTANCE) {
            return new UninterceptedStart(completion, receiver, block);
        }
        return new UninterceptedContextStart(completion, context, block, receiver);
    }

    /**
     * From API 31, the configuration's font weight adjustment is used; earlier versions use 0.
     */
    public static final FontResolver createFontResolver(Context context) {
        TaggedObject loader = new TaggedObject(9);
        context.getApplicationContext();
        int adjustment = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? context.getResources().getConfiguration().fontWeightAdjustment : 0;
        FontWeightAdjuster adjuster = new FontWeightAdjuster(adjustment);
        return new FontResolver(loader, adjuster);
    }

    // Five-bit index taken from the hash at the given shift.
    public static final int indexAtShift(int hash, int shift) {
        // Returns a value from 0 to 31. For example, hash 832 with shift 5 gives 26, and the mask
        // keeps negative hashes in the same range.
        return hash >> shift & 0x1f;
    }

    public static SuspendContinuation intercepted(SuspendContinuation continuation) {
        InterceptableContinuation impl;
        if (continuation instanceof InterceptableContinuation) {
            impl = (InterceptableContinuation) continuation;
        } else {
            impl = null;
        }
        // The wrapped continuation is computed once and cached in impl.intercepted, so later calls
        // return the same object. Without an interceptor, the continuation itself is cached. Any
        // other continuation is returned unchanged.
        if (impl != null) {
            continuation = impl.intercepted;
            if (continuation == null) {
                Interceptor interceptor = (Interceptor) impl.getContext().getElement(SharedKeys.INTERCEPTOR);
                SuspendContinuation result;
                if (interceptor != null) {
                    Dispatcher dispatcher = (Dispatcher) interceptor;
                    result = new DispatchedStep(dispatcher, impl);
                } else {
                    result = impl;
                }
                impl.intercepted = result;
                return result;
            }
        }
        return continuation;
    }

    /**
     * The scale packs two floats as in packFloats, x in the high half and y in the low half. For
     * example, 100 by 50 scaled by (2, 0.5) gives 200 by 25.
     */
    public static final long scaleSize(long size, long scale) {
        float width = Sizes.width(size);
        long unspecified = ScaleFactors.UNSPECIFIED;
        if (scale == unspecified) {
            throw new IllegalStateException("ScaleFactor is unspecified");
        }
        float scaledWidth = Float.intBitsToFloat((int) (scale >> 32)) * width;
        float height = Sizes.height(size);
        if (scale == unspecified) {
            throw new IllegalStateException("ScaleFactor is unspecified");
        }
        return LayoutUtils.size(scaledWidth, Float.intBitsToFloat((int) (scale & 0xffffffffL)) * height);
    }

    /**
     * Wraps the completion according to whether its context is empty, checks that the block takes
     * two arguments, then calls it with the receiver and the wrapper and returns what it returns.
     */
    public static Object invokeWithContinuation(Function2 block, Object receiver, SuspendContinuation completion) {
        ExecutionContext context = completion.getContext();
        BaseStep step = context == EmptyExecutionContext.INSTANCE ? new RestrictedStep(completion) : new ContextualStep(completion, context);
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
        return block.invoke(receiver, step);
    }

    public static final ProducerHandle produce(LaunchScope scope, ExecutionContext coroutineContext, boolean enabled, Function2 block) {
        BufferedChannel channel = new BufferedChannel(enabled, BufferOverflow.SUSPEND, 8);
        Dispatcher dispatcher = (Dispatcher) scope.coroutineContext().getElement(Dispatcher.KEY);
        // Launches the producer body with the channel and the dispatcher found in the scope's
        // context, then registers a ChannelCloser for the channel on the task's completion.
        LaunchedTask task = LaunchedTask.launch(scope, coroutineContext, new ProducerTask(channel, block, dispatcher, null), 2);
        task.invokeOnCompletion(new ChannelCloser(channel, 2));
        return new ProducerHandle(task, channel);
    }

    /**
     * Writes nothing unless the timing flag is on. When it is, exactly the first two pairs are
     * read, so fewer than two pairs throws and any extra pairs are ignored.
     */
    public static Bundle buildTimingBundle(Pair... pairs) {
        Bundle bundle = new Bundle();
        BooleanFlag flag = FeatureFlags.BUNDLE_TIMINGS;
        if ((Boolean) ClientConfig.INSTANCE.flags.get(flag)) {
            for (int i = 0; i < 2; i++) {
                Pair pair = pairs[i];
                // A pair is skipped when its key is empty or its value is 0 or less; for example,
                // ("a", 0L) adds nothing.
                if (!TextUtils.isEmpty((CharSequence) pair.first) && (Long) pair.second > 0L) {
                    bundle.putLong((String) pair.first, (Long) pair.second);
                }
            }
        }
        return bundle;
    }

    public static void logDebug(String message) {
        synchronized (LOCK) {
            formatMessage(message, null);
            return;
        }
    }

    /**
     * Limbs are added without carrying, so results can exceed their widths until a later mult,
     * square or contract reduces them.
     */
    public static void add(long[] output, long[] in1, long[] in2) {
        for (int i = 0; i < 10; i++) {
            output[i] = in1[i] + in2[i];
        }
    }

    public static void logInfo(String tag, String message) {
        synchronized (LOCK) {
            Log.i(tag, formatMessage(message, null));
            return;
        }
    }

    /**
     * Subtracts limb by limb without borrowing, so limbs may go negative. The truncating carries
     * and contract's borrow passes accept signed limbs.
     */
    public static void sub(long[] output, long[] in1, long[] in2) {
        for (int i = 0; i < 10; i++) {
            output[i] = in1[i] - in2[i];
        }
    }

    public static void logWarn(String tag, String message) {
        synchronized (LOCK) {
            Log.w(tag, formatMessage(message, null));
            return;
        }
    }

    public abstract List select(String name, List items);

    public abstract Descriptor descriptor();

    public abstract Integer priority();

    public AppUtils(int i) {}

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast performs no
        // check, so a checked throwable escapes undeclared. The method never returns normally, and
        // its return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
