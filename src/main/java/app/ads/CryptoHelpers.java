/*
 * Groups unrelated static helpers that share only a little state. The JSON lookup chain runs from
 * getElementIndexOrThrow through getElementIndex to checkJsonDescriptor, with alternate names
 * cached per descriptor under the static cacheKey. parseSetCookies builds its entries through
 * addAttribute and trimmedSubstring, and getSharedInstance lazily publishes one holder in the
 * static instance under the class lock. The rest stand alone: feature-flag-gated future
 * observation, walks over node and coordinate trees, geometry tests, TLS name mapping, StrictMode
 * relaxation, byte copying from a cursor and 16-byte block doubling, plus abstract hooks for
 * subclasses.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CryptoHelpers implements CacheHelper {
   public static int counter;
   public static boolean initialized;
   /**
    * Holder built on the first getSharedInstance call and returned by every later call.
    */
   public static SharedHolder instance;
   public static final int DEFAULT_FLAGS = 0;
   /**
    * Single key under which getElementIndex stores each descriptor's computed name map in the
    * schema cache.
    */
   public static final CacheKey cacheKey = new CacheKey();
   public static final Object lock = new Object();
   public static final SizedPool pool = new SizedPool(2);
   public static final ObjectPool cache = new ObjectPool(11);

   /**
    * Does nothing while the feature flag is off; otherwise registers an ObserveOnTask carrying a
    * Mapper around the observer as a listener on the wrapped future, run through the default
    * callback executor.
    */
   public static void observeSafely(ResultFuture future, ResultObserver observer) {
      if (!(Boolean) FeatureFlags.enabledFlag.get()) {
         return;
      }
      ResultFuture wrapped = ObservableUtils.wrap(future);
      Mapper mapper = new Mapper(25, observer);
      CallbackExecutor executor = CallbackExecutors.defaultExecutor;
      wrapped.addListener(new ObserveOnTask(wrapped, 0, mapper), executor);
   }

   /**
    * The same instance gives true; any other Map is compared by entry sets, so map class does not
    * matter; a non-Map gives false.
    */
   public static boolean mapsEqual(Object other, Map map) {
      if (map == other) {
         return true;
      }
      if (other instanceof Map) {
         Map otherMap = (Map) other;
         return map.entrySet().equals(otherMap.entrySet());
      }
      return false;
   }

   /**
    * Returns 7 when the resolver yields 1 or 2 (index 0 or 1) and 23 for any other value.
    */
   public static int modeToCode(ScreenMode mode) {
      int index = ModeResolver.resolve(mode) - 1;
      if (index != 0 && index != 1) {
         return 23;
      }
      return 7;
   }

   /**
    * Same flow as observeSafely, but the listener carries an ObserverConfig holding the key, the
    * observer and the flag instead of a Mapper.
    */
   public static void observeWithFlag(ResultFuture future, ObservedKey key, ResultObserver observer, boolean flag) {
      if (!(Boolean) FeatureFlags.enabledFlag.get()) {
         return;
      }
      ResultFuture wrapped = ObservableUtils.wrap(future);
      ObserverConfig config = new ObserverConfig();
      config.key = key;
      config.observer = observer;
      config.enabled = flag;
      CallbackExecutor executor = CallbackExecutors.defaultExecutor;
      wrapped.addListener(new ObserveOnTask(wrapped, 0, config), executor);
   }

   /**
    * Walks the child chain below the holder's node and returns the first node whose kinds share a
    * bit with kind. The walk is skipped when the first child's aggregateKinds lacks those bits,
    * and it stops with null at any node carrying bit 2, so nodes past it are never checked.
    */
   public static final ElementNode findNodeOfKind(NodeHolder holder, int kind) {
      ElementNode node = ((ElementNode) holder).node.child;
      if (node != null && (node.aggregateKinds & kind) != 0) {
         for (; node != null; node = node.child) {
            int kinds = node.kinds;
            if ((kinds & 2) != 0) {
               return null;
            }
            if ((kinds & kind) != 0) {
               return node;
            }
         }
         return null;
      }
      return null;
   }

   /**
    * Climbs parents to the root; if the root is a WrapperNode, follows its outer links and returns
    * the last wrapper, otherwise returns the root itself.
    */
   public static final Coordinates findOutermost(Coordinates coordinates) {
      Coordinates parent = coordinates.getParent();
      Coordinates current;
      while (true) {
         current = coordinates;
         coordinates = parent;
         if (coordinates == null) {
            break;
         }
         parent = coordinates.getParent();
      }
      WrapperNode wrapper;
      if (current instanceof WrapperNode) {
         wrapper = (WrapperNode) current;
      } else {
         wrapper = null;
      }
      if (wrapper == null) {
         return current;
      }
      WrapperNode outer = wrapper.outer;
      while (true) {
         WrapperNode last = wrapper;
         wrapper = outer;
         if (wrapper == null) {
            return last;
         }
         outer = wrapper.outer;
      }
   }

   /**
    * Checks both arguments and compares the descriptor's kind with ObjectTypeCheck.TARGET_KIND
    * through Checks.areEqual.
    */
   public static final void checkJsonDescriptor(JsonSchema json, ElementDescriptor descriptor) {
      Checks.checkParameter(descriptor, "<this>");
      Checks.checkParameter(json, "json");
      Checks.areEqual(descriptor.getKind(), ObjectTypeCheck.TARGET_KIND);
   }

   /**
    * -3 is the not-found result. A direct hit, or any miss while alternate names are off, is
    * returned at once; only a miss with alternate names on consults the name-to-index map.
    */
   public static final int getElementIndex(ElementDescriptor descriptor, JsonSchema json, String name) {
      Checks.checkParameter(descriptor, "<this>");
      Checks.checkParameter(json, "json");
      Checks.checkParameter(name, "name");
      checkJsonDescriptor(json, descriptor);
      int index = descriptor.indexOf(name);
      if (index != -3 || !json.configuration.alternateNames) {
         return index;
      }
      // The map is computed by the fetcher only on the first miss for a descriptor and stored in a
      // per-descriptor map under cacheKey; later calls reuse it.
      JsonCache jsonCache = json.schemaCache;
      JsonIndexFetcher fetcher = new JsonIndexFetcher(descriptor, 4, json);
      jsonCache.getClass();
      Checks.checkParameter(descriptor, "descriptor");
      Map perDescriptor = (Map) ((ConcurrentHashMap) jsonCache.entries).get(descriptor);
      CacheKey key = cacheKey;
      Object names = null;
      Object cached;
      if (perDescriptor != null) {
         cached = perDescriptor.get(key);
      } else {
         cached = null;
      }
      if (cached != null) {
         names = cached;
      }
      if (names == null) {
         names = fetcher.compute();
         ConcurrentHashMap entries = (ConcurrentHashMap) jsonCache.entries;
         Object descriptorMap = entries.get(descriptor);
         if (descriptorMap == null) {
            descriptorMap = new ConcurrentHashMap<>(2);
            entries.put(descriptor, descriptorMap);
         }
         ((Map) descriptorMap).put(key, names);
      }
      // A name absent from the alternate map also yields -3.
      Integer found = (Integer) ((Map) names).get(name);
      if (found != null) {
         return found;
      }
      return -3;
   }

   /**
    * Turns -3 into a SerializationError; descriptor "User", name "age" and an empty suffix give:
    * User does not contain element with name 'age'.
    */
   public static final int getElementIndexOrThrow(ElementDescriptor descriptor, JsonSchema json, String name, String suffix) {
      Checks.checkParameter(descriptor, "<this>");
      Checks.checkParameter(json, "json");
      Checks.checkParameter(name, "name");
      Checks.checkParameter(suffix, "suffix");
      int index = getElementIndex(descriptor, json, name);
      if (index == -3) {
         StringBuilder message = new StringBuilder();
         message.append(descriptor.getName());
         message.append(" does not contain element with name '");
         message.append(name);
         message.append('\'');
         message.append(suffix);
         throw new SerializationError(message.toString());
      } else {
         return index;
      }
   }

   /**
    * Detached nodes are skipped; only an attached node's coordinator is invalidated.
    */
   public static final void requestRemeasure(LayoutPass pass) {
      if (((ElementNode) pass).node.attached) {
         CoordinatorLookup.require(pass, 1).invalidate();
      }
   }

   /**
    * Ellipse test (dx/rx)^2 + (dy/ry)^2 <= 1 with both radii packed in one long, so boundary
    * points count as inside. Radii (2, 1) centred at the origin and point (1, 0.5) give 0.25 +
    * 0.25 = 0.5, inside.
    */
   public static final boolean isInsideEllipse(float x, float y, long radii, float centerX, float centerY) {
      float dx = x - centerX;
      float dy = y - centerY;
      float radiusX = PackedSize.getX(radii);
      float radiusY = PackedSize.getY(radii);
      return dy * dy / (radiusY * radiusY) + dx * dx / (radiusX * radiusX) <= 1.0F;
   }

   /**
    * A chain whose elements are all plain is returned unchanged with no composer group; otherwise
    * it is folded through ModifierLambda between startGroup and endGroup, which must stay paired.
    */
   public static final ModifierChain resolveModifier(ComposerContext composer, ModifierChain modifier) {
      if (modifier.all(ModifierType.IS_PLAIN)) {
         return modifier;
      }
      composer.startGroup(1219399079);
      ModifierLambda lambda = new ModifierLambda(4, composer);
      ModifierChain resolved = (ModifierChain) modifier.foldIn(ModifierKeys.EMPTY, lambda);
      composer.endGroup(false);
      return resolved;
   }

   /**
    * With a parent, the parent computes the local bounds; a root gets a rectangle from (0, 0)
    * sized by its packed size, width in the high 32 bits and height in the low.
    */
   public static final BoundsRect boundsOf(Coordinates coordinates) {
      Coordinates parent = coordinates.getParent();
      if (parent != null) {
         return parent.localBoundsOf(coordinates, true);
      }
      return new BoundsRect(0.0F, 0.0F, (int) (coordinates.getSize() >> 32), (int) (coordinates.getSize() & 0xFFFFFFFFL));
   }

   public static void requireNonNull(Object value, String message) {
      if (value == null) {
         throw new NullPointerException(message);
      }
   }

   /**
    * The hashCode switch only narrows the candidates; equals confirms the match, so a different
    * string with the same hash falls through. Any unlisted name, such as "TLSv1.4", throws
    * IllegalArgumentException.
    */
   public static TlsProtocolVersion tlsVersionOf(String javaName) {
      Checks.checkParameter(javaName, "javaName");
      switch (javaName.hashCode()) {
         case -503070503: {
            if (javaName.equals("TLSv1.1")) {
               return TlsProtocolVersion.TLS_1_1;
            }
            break;
         }
         case -503070502: {
            if (javaName.equals("TLSv1.2")) {
               return TlsProtocolVersion.TLS_1_2;
            }
            break;
         }
         case -503070501: {
            if (javaName.equals("TLSv1.3")) {
               return TlsProtocolVersion.TLS_1_3;
            }
            break;
         }
         case 79201641: {
            if (javaName.equals("SSLv3")) {
               return TlsProtocolVersion.SSL_3_0;
            }
            break;
         }
         case 79923350: {
            if (javaName.equals("TLSv1")) {
               return TlsProtocolVersion.TLS_1_0;
            }
            break;
         }
         default:
            break;
      }

      throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
   }

   // Splits a header into comma-separated entries, each with ';'-separated name=value attributes.
   public static final List parseSetCookies(String header) {
      // Null input, and an empty header (no loop pass), both return this shared empty list.
      EmptyItems empty = EmptyItems.INSTANCE;
      if (header == null) {
         return empty;
      }
      // Both lists are created lazily, so a cookie without attributes gets the shared empty list.
      // "a=1; Path=/, b=2" yields entry "a=1" with attribute Path "/" and entry "b=2" with none.
      LazyList entries = LazyFactory.lazyOf(LazyMode.NONE, Builders.ENTRY_LIST);
      int start = 0;
      while (start <= TextOps.lastIndex(header)) {
         LazyList attributes = LazyFactory.lazyOf(LazyMode.NONE, Builders.PARAM_LIST);
         // Records the first ';' so the entry value stops there while attributes follow; left
         // null, the value runs to the ',' or the end.
         Integer valueEnd = null;
         int index = start;
         while (true) {
            if (index > TextOps.lastIndex(header)) {
               ((ArrayList) entries.getValue())
                     .add(new CookieEntry(trimmedSubstring(header, start, valueEnd != null ? valueEnd.intValue() : index),
                     attributes.isInitialized() ? (List) attributes.getValue() : empty));
               break;
            }
            char current = header.charAt(index);
            // A comma ends the entry and is consumed, so the next entry starts after it.
            if (current == ',') {
               ((ArrayList) entries.getValue())
                     .add(new CookieEntry(trimmedSubstring(header, start, valueEnd != null ? valueEnd.intValue() : index),
                     attributes.isInitialized() ? (List) attributes.getValue() : empty));
               index++;
               break;
            }
            if (current == ';') {
               if (valueEnd == null) {
                  valueEnd = index;
               }
               index++;
               // Scans the attribute name up to '=', ';', ',' or the end of the header.
               int nameEnd = index;
               while (true) {
                  if (nameEnd <= TextOps.lastIndex(header)) {
                     char nameChar = header.charAt(nameEnd);
                     if (nameChar == '=') {
                        int valueStart = nameEnd + 1;
                        ValuePair parsed;
                        parse: {
                           // '=' as the last character gives an empty value.
                           if (header.length() == valueStart) {
                              Integer next = valueStart;
                              parsed = new ValuePair(next, "");
                           } else if (header.charAt(valueStart) != '"') {
                              int valueIndex;
                              for (valueIndex = valueStart; valueIndex <= TextOps.lastIndex(header); valueIndex++) {
                                 char valueChar = header.charAt(valueIndex);
                                 if (valueChar == ';' || valueChar == ',') {
                                    Integer next = valueIndex;
                                    String value = trimmedSubstring(header, valueStart, valueIndex);
                                    parsed = new ValuePair(next, value);
                                    break parse;
                                 }
                              }
                              Integer next = valueIndex;
                              String value = trimmedSubstring(header, valueStart, valueIndex);
                              parsed = new ValuePair(next, value);
                           } else {
                              // Quoted values start after the opening quote; a backslash adds the
                              // following character literally.
                              int quotedIndex = nameEnd + 2;
                              StringBuilder builder = new StringBuilder();
                              while (quotedIndex <= TextOps.lastIndex(header)) {
                                 char quotedChar = header.charAt(quotedIndex);
                                 if (quotedChar == '"') {
                                    int afterQuote;
                                    int next = afterQuote = quotedIndex + 1;
                                    while (afterQuote < header.length() && header.charAt(afterQuote) == ' ') {
                                       afterQuote++;
                                    }
                                    // A quote closes the value only when followed by optional
                                    // spaces and then ';' or the end; otherwise it is kept as
                                    // text. next points just past the quote, so the outer loop
                                    // rescans the spaces.
                                    if (afterQuote == header.length() || header.charAt(afterQuote) == ';') {
                                       Integer boxedNext = next;
                                       String value = builder.toString();
                                       Checks.checkExpression(value, "builder.toString()");
                                       parsed = new ValuePair(boxedNext, value);
                                       break parse;
                                    }
                                 }
                                 if (quotedChar == '\\' && quotedIndex < TextOps.lastIndex(header) - 2) {
                                    builder.append(header.charAt(quotedIndex + 1));
                                    quotedIndex += 2;
                                 } else {
                                    builder.append(quotedChar);
                                    quotedIndex++;
                                 }
                              }
                              // Without a closing quote the value keeps a leading '"' and runs to
                              // the end of the header.
                              Integer next = quotedIndex;
                              String value = builder.toString();
                              Checks.checkExpression(value, "builder.toString()");
                              String unterminated = "\"".concat(value);
                              parsed = new ValuePair(next, unterminated);
                           }
                        }
                        int nextIndex = ((Number) parsed.first).intValue();
                        addAttribute(attributes, header, index, nameEnd, (String) parsed.second);
                        index = nextIndex;
                        break;
                     }
                     // A name ended by ';', ',' or the header's end becomes an attribute with an
                     // empty value; index is left on the separator for the outer loop.
                     if (nameChar != ';' && nameChar != ',') {
                        nameEnd++;
                        continue;
                     }
                     addAttribute(attributes, header, index, nameEnd, "");
                  } else {
                     addAttribute(attributes, header, index, nameEnd, "");
                  }
                  index = nameEnd;
                  break;
               }
               continue;
            }
            index++;
         }
         start = index;
      }
      if (entries.isInitialized()) {
         return (List) entries.getValue();
      }
      return empty;
   }

   /**
    * Names that trim to empty are dropped, and the attribute list is created only when something
    * is added.
    */
   public static final void addAttribute(LazyList attributes, String header, int start, int end, String value) {
      String name = trimmedSubstring(header, start, end);
      if (name.length() == 0) {
         return;
      }
      ((ArrayList) attributes.getValue()).add(new CookieAttribute(name, value));
   }

   /**
    * Throws EOFException before copying when fewer than length bytes lie between the read and
    * write indexes; on success discard moves the cursor past the copied bytes.
    */
   public static final void readBytesFrom(ByteCursor cursor, byte[] destination, int offset, int length) throws EOFException {
      ByteBuffer buffer = cursor.buffer;
      int readIndex = cursor.readIndex;
      if (cursor.writeIndex - readIndex < length) {
         throw new EOFException("Not enough bytes to read a byte array of size " + length + ".");
      }
      Checks.checkParameter(buffer, "$this$copyTo");
      // Writable array-backed buffers are copied directly; others use a duplicate set to the read
      // index, so the buffer's own position is untouched.
      if (buffer.hasArray() && !buffer.isReadOnly()) {
         System.arraycopy(buffer.array(), buffer.arrayOffset() + readIndex, destination, offset, length);
      } else {
         ((ByteBuffer) buffer.duplicate().position(readIndex)).get(destination, offset, length);
      }
      cursor.discard(length);
   }

   /**
    * Cuts [start, end) and trims it; substring throws unless 0 <= start <= end <= length.
    */
   public static final String trimmedSubstring(String text, int start, int end) {
      String part = text.substring(start, end);
      Checks.checkExpression(part, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      return TextOps.trim(part).toString();
   }

   /**
    * Synchronized so only one holder is built; arguments to later calls are ignored. The holder
    * keeps the application context and is added as a listener on its own dispatcher before it is
    * published.
    */
   public static synchronized SharedSession getSharedInstance(Context context, Intent intent) {
      if (instance == null) {
         SharedHolder holder = new SharedHolder(context.getApplicationContext(), intent);
         holder.sink = new DeliverySink(holder);
         ((CopyOnWriteArrayList) holder.dispatcher.listeners).add(holder);
         instance = holder;
      }
      return instance;
   }

   /**
    * Allows disk reads and writes on the current thread only for the call, restoring the previous
    * policy in finally. Any Throwable, from the callable or the policy calls, is logged and
    * reported and null is returned, so null may mean failure.
    */
   public static Object runWithLaxStrictMode(Context context, Callable callable) {
      try {
         StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
         try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                  .permitDiskWrites().build());
            return callable.call();
         } finally {
            StrictMode.setThreadPolicy(threadPolicy);
         }
      } catch (Throwable e) {
         LogUtil.error("Unexpected exception.", e);
         CrashReporter.get(context).report("StrictModeUtil.runWithLaxStrictMode", e);
         return null;
      }
   }

   /**
    * Scans the parallel arrays up to the shorter length and returns the value for the first key
    * equal to value, a null key matching null; no match returns null.
    */
   public static String mapValue(String value, String[] keys, String[] values) {
      int count = Math.min(keys.length, values.length);
      for (int index = 0; index < count; index++) {
         String candidate = keys[index];
         if (value == null && candidate == null ? true : value == null ? false : value.equals(candidate)) {
            return values[index];
         }
      }
      return null;
   }

   // Shifts the 16-byte block left by one bit and folds the carried-out bit back in with 0x87.
   public static byte[] doubleBlock(byte[] block) {
      if (block.length != 16) {
         throw new IllegalArgumentException("value must be a block.");
      }
      byte[] doubled = new byte[16];

      for (int index = 0; index < 16; ++index) {
         byte current = block[index];
         // + binds before &, so this is (2 * current) & 254: the byte shifted left with its low
         // bit cleared for the next byte's carry.
         byte shifted = (byte) (current + current & 254);
         doubled[index] = shifted;
         if (index < 15) {
            // The top bit of the following byte becomes this byte's low bit; the last byte has no
            // following byte.
            doubled[index] = (byte) (shifted | (block[index + 1] >> 7 & 1));
         }
      }

      // block[0] >> 7 sign-extends to -1 when its top bit is set, so the mask yields 0x87, else 0.
      // block[0] = 0x80 with all other bytes 0 gives fifteen zero bytes then 0x87.
      doubled[15] = (byte) (doubled[15] ^ (block[0] >> 7 & 135));
      return doubled;
   }

   public abstract boolean matchesPair(Store store, Entry expected, Entry update);

   public abstract boolean matchesValue(Store store, Object expected, Object update);

   public abstract boolean matchesKey(Store store, Key expected, Key update);

   public abstract void setNext(Key key, Key next);

   public abstract void setThread(Key key, Thread thread);
}
