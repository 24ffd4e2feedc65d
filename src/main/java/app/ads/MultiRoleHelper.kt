/*
 * Wraps one role-specific object in `payload` and selects behaviour by `mode`: service-binding
 * bookkeeping, consent-source maps, a multimap over `OpenHashMap`, caption-descriptor parsing,
 * profile-install result reporting and several callback adapters. Each constructor sets a mode and
 * builds or stores the matching payload. Each method then casts `payload` to the one type it
 * needs, so it only works on an instance built for that role. For example, `getInstance` builds
 * mode 1 for `trackBind`/`unbindConnection`. Mode 11 feeds the consent methods, `toString` and
 * `fromString`. Mode 7 feeds `put2`, `remove` and `removeScope`.
 */
package app.ads

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashSet
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * The unchecked-cast suppression covers the generic casts of `payload` to `ConcurrentHashMap`,
 * `EnumMap` and `ArrayList`. A mode/method mismatch fails with `ClassCastException` at the cast,
 * not at construction.
 */
@Suppress("UNCHECKED_CAST")
class MultiRoleHelper : SplitStrategy, TouchObserver, InstallResultCallback, ListenerNotifier, CancelListener,
    JsonProvider, AnimationSource, AdEventListener, ResultCallback, CompletionHandler, CallbackReceiver,
    InstanceProvider {

    /**
     * Fixed at construction. Among the methods, only `releaseResources`, `runOnDatabase`,
     * `onError` and `toString` branch on it; the others rely solely on the runtime type of
     * `payload`.
     */
    @JvmField
    val mode: Int

    /**
     * Holds the object for the current role. It stays null for mode 15, or when the two-argument
     * constructor is given null.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Stores both values as given, with no check that `payload` suits `mode`.
     */
    constructor(mode: Int, payload: Any?) {
        this.mode = mode
        this.payload = payload
    }

    /**
     * Builds mode 16: a list of `RemoteItemWrapper` for every item that is an `IBinder` and
     * converts to a non-null remote interface; all other items are skipped. A `RemoteException`
     * from `prepare` is logged and listing still runs. A failure while listing keeps the wrappers
     * added so far.
     */
    constructor(source: RemoteItemSource) {
        mode = 16
        payload = ArrayList<Any?>()
        try {
            source.prepare()
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
        try {
            val items = source.getItems()
            val size = items.size
            var i = 0
            while (i < size) {
                val item = items[i]
                i++
                val remoteItem = if (item is IBinder) {
                    RemoteItemStub.asInterface(item)
                } else {
                    null
                }
                if (remoteItem != null) {
                    (payload as ArrayList<Any?>).add(RemoteItemWrapper(remoteItem))
                }
            }
        } catch (e: RemoteException) {
            AdLog.error("", e)
        }
    }

    /**
     * Mode 23 keeps only the handler. `runOnDatabase` later passes it the database and logs any
     * `Exception` it throws.
     */
    constructor(store: OfflinePingStore, handler: CompletionHandler) {
        mode = 23
        payload = handler
    }

    /**
     * Mode 13: `postResponse` posts its tasks through the handler held by this executor.
     */
    constructor(handler: Handler) {
        mode = 13
        payload = HandlerExecutor(this, handler)
    }

    /**
     * Copies entries into a fresh map, so later `setStatus` or `setSourceFromPriority` calls do
     * not change the caller's map.
     */
    constructor(values: EnumMap<ConsentType, ConsentSource>) {
        mode = 11
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        payload = copy
        copy.putAll(values)
    }

    /**
     * Allocates an empty container for the listed modes. Mode 15 leaves `payload` null, and any
     * unlisted mode gets a `HashSet`.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            // Each connection is both key and value, so `putIfAbsent` and `remove(conn, conn)` in
            // `trackBind` can detect and undo entries atomically.
            1 -> payload = ConcurrentHashMap<ServiceConnection, ServiceConnection>()
            2 -> {
                val moduleVersion = ModuleVersion.value
                val stages = arrayOf<Stage>(DefaultStages.base, extraStage)
                val chain = StageChain(9, stages)
                val charset = Encodings.defaultCharset
                payload = chain
            }
            // Backing store walked by `scrollToVisible`.
            3 -> payload = NodeVector(arrayOfNulls<ViewRequestNode>(16))
            5 -> payload = ComposeUtils.newHolder(null)
            7 -> {
                val emptyGroup = ScatterDefaults.emptyGroup
                payload = OpenHashMap()
            }
            // The single spring that `get` returns for every index.
            8 -> payload = FloatSpring(0.01f)
            10 -> payload = CopyOnWriteArrayList<Any?>()
            11 -> payload = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            15 -> {
            }
            else -> payload = HashSet<Any?>()
        }
    }

    /**
     * Fires the trigger only when the flag reads true, and returns the argument unchanged. A null
     * flag value makes the `Boolean` cast throw.
     */
    override fun onCompleted(e: Any?): Any? {
        if (FeatureFlags.trackingFlag.value() as Boolean) {
            (this.payload as Trigger).fire()
        }
        return e
    }

    /**
     * Passes the payload, possibly null, as the load result to the listener.
     */
    override fun notifyListener(l: Any?) {
        (l as LoadListener).onLoaded(this.payload as LoadResult?)
    }

    private fun ignoreError(e: Throwable) {
    }

    private fun ignoreFailure(e: Throwable) {
    }

    /**
     * Binds a service and records `conn` in the mode-1 map so that `unbindConnection` can later
     * unbind the same instance. The entry is added before binding. It is removed again if
     * `bindService` throws or returns false, so a failed bind leaves no record. `callerKey`
     * appears only in the duplicate-binding warning.
     */
    fun trackBind(
        context: Context,
        callerKey: String,
        intent: Intent,
        conn: ServiceConnection,
        flags: Int,
        executor: Executor?,
    ): Boolean {
        val boundServices = this.payload as ConcurrentHashMap<ServiceConnection, ServiceConnection>
        // Implicit intents have no component and skip the stopped-package check.
        val component = intent.getComponent()
        if (component != null) {
            val packageName = component.getPackageName()
            "com.google.android.gms".equals(packageName)
            // If the package is not installed, `NameNotFoundException` is swallowed and binding is
            // still attempted.
            try {
                // Refuses to bind to a package that is in the stopped state
                if ((AppPackages.of(context).getApplicationInfo(packageName, 0).flags and 0x200000) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.")
                    return false
                }
            } catch (unused: PackageManager.NameNotFoundException) {
            }
        }
        // `UntrackedConnection` instances bypass the map entirely; `unbindConnection` likewise
        // unbinds them directly.
        if (conn is UntrackedConnection) {
            // The executor overload of `bindService` exists only from API 29 (Q). Older devices,
            // or a null executor, use the classic three-argument form.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || executor == null) {
                context.bindService(intent, conn, flags)
            } else {
                context.bindService(intent, flags, executor, conn)
            }
        }
        // A second call with the same connection object finds itself as `previous` and logs
        // nothing. Only a different object that is equal as a key triggers the warning.
        val previous = boundServices.putIfAbsent(conn, conn)
        if (previous != null && conn !== previous) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", conn, callerKey, intent.getAction()))
        }
        val bindSuccessful = try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || executor == null) {
                context.bindService(intent, conn, flags)
            } else {
                context.bindService(intent, flags, executor, conn)
            }
        } catch (e: Throwable) {
            // Removes only while the key still maps to this exact connection, then rethrows the
            // original failure.
            boundServices.remove(conn, conn)
            throw e
        }
        if (!bindSuccessful) {
            boundServices.remove(conn, conn)
            return false
        }
        return true
    }

    /**
     * Walks tag/length descriptors and builds caption formats from each caption service
     * descriptor. Without one, it returns the list already in `payload`; if several appear, the
     * last one wins. Example: bytes [134, 7, 0xE1, 'e','n','g', 0x81, 0x40, 0x00] give count 0xE1
     * & 0x1f = 1 and one CEA-708 format for "eng" on channel 0x81 & 0x3f = 1. Its initialization
     * data is [1] because 0x40 is set. The next descriptor starts at 2 + 7 = 9.
     */
    fun parseCea608Tracks(r: StreamInfo): List<MediaFormat>? {
        val userDataStruct = ByteReader(r.descriptorBytes as ByteArray)
        var track = this.payload as List<MediaFormat>?
        while (userDataStruct.bytesLeft() > 0) {
            val descriptorTag = userDataStruct.readUnsignedByte()
            val descriptorLength = userDataStruct.readUnsignedByte()
            // Saved before reading the body so the loop can jump to the next descriptor however
            // much of this one was consumed.
            val nextUserDataPosition = userDataStruct.position + descriptorLength
            // Caption service descriptor
            if (descriptorTag == 134) {
                val services = ArrayList<MediaFormat>()
                track = services
                // Only the low five bits carry the service count; the upper bits are ignored.
                val cCCount = userDataStruct.readUnsignedByte() and 0x1f
                for (i in 0 until cCCount) {
                    val languageTag = userDataStruct.readString(3, StandardCharsets.UTF_8)
                    val captionTypeByte = userDataStruct.readUnsignedByte()
                    // The top bit selects CEA-708 (digital) over CEA-608 for this service.
                    val isDigital = (captionTypeByte and 0x80) != 0
                    val accessibilityChannel: Int
                    val mimeType: String
                    if (isDigital) {
                        // For digital services, the low six bits become the channel; CEA-608
                        // services are always given channel 1.
                        accessibilityChannel = captionTypeByte and 0x3f
                        mimeType = "application/cea-708"
                    } else {
                        mimeType = "application/cea-608"
                        accessibilityChannel = 1
                    }
                    val flagsByte = userDataStruct.readUnsignedByte().toByte()
                    // Each service entry is 6 bytes: 3 for language, then type, flags and this
                    // skipped byte.
                    userDataStruct.skipBytes(1)
                    val initializationData: List<ByteArray>?
                    if (isDigital) {
                        val sharedBytes = InitDataUtil.sharedBytes
                        // Digital services get a one-byte initialization entry, 1 when flag bit
                        // 0x40 is set and 0 otherwise.
                        initializationData = Collections.singletonList(if ((flagsByte.toInt() and 0x40) != 0) byteArrayOf(1) else byteArrayOf(0))
                    } else {
                        initializationData = null
                    }
                    val builder = FormatBuilder()
                    builder.setSampleMimeType(mimeType)
                    builder.language = languageTag
                    builder.accessibilityChannel = accessibilityChannel
                    builder.initializationData = initializationData
                    services.add(MediaFormat(builder))
                }
            }
            // Realigns to the declared descriptor boundary, skipping any bytes the parsing above
            // did not read.
            userDataStruct.setPosition(nextUserDataPosition)
        }
        return track
    }

    /**
     * Mode 20 hands `_videoMediaView` to the asset handler while holding the ad's lock. Mode 24
     * notifies the controller. Every other mode clears the holder's callback under the same lock
     * that `setCallback` uses.
     */
    override fun releaseResources() {
        when (mode) {
            20 -> {
                val videoMediaView = (this.payload as AdViewHolder).nativeAd
                if (videoMediaView != null) {
                    synchronized(videoMediaView) {
                        videoMediaView.assetHandler.handleAsset("_videoMediaView")
                    }
                }
            }
            24 -> {
                (this.payload as AdController).notifyChanged()
            }
            else -> {
                val traceInfo = this.payload as CallbackHolder
                synchronized(traceInfo) {
                    traceInfo.callback = null
                }
            }
        }
    }

    /**
     * Multimap insert. A key's first value is stored directly. A second value that is a different
     * object turns the slot into an `OpenHashSet` holding both, and later values are added to that
     * set. `findInsertIndex` returns the slot of an existing key, or the bitwise complement of a
     * free slot when the key is absent. Example: `put2(k, a)` stores a; `put2(k, b)` stores {a,
     * b}; a stored null counts as no value and is overwritten.
     */
    fun put2(key: Any?, value: Any?) {
        val node = this.payload as OpenHashMap
        val entryIndex = node.findInsertIndex(key)
        val isAbsentKey = (entryIndex < 0)
        val previousValue = if (isAbsentKey) null else node.values[entryIndex]
        var wrappedValue = value
        if (previousValue != null) {
            if (previousValue is OpenHashSet) {
                previousValue.add(value)
                wrappedValue = previousValue
            } else if (previousValue !== value) {
                val container = OpenHashSet()
                container.add(previousValue)
                container.add(value)
                wrappedValue = container
            } else {
                wrappedValue = previousValue
            }
        }
        if (isAbsentKey) {
            // Undoes the complement to get the free slot for the new key.
            val entryWriteIndex = entryIndex.inv()
            node.keys[entryWriteIndex] = key
            node.values[entryWriteIndex] = wrappedValue
        } else {
            val entryIdx = entryIndex
            node.values[entryIdx] = wrappedValue
        }
    }

    /**
     * Fails fast if the background executor is missing, then runs the payload's task source on it.
     */
    override fun createFlow(): Any {
        val context = AdExecutors.background
        Validation.requireNonNull(context)
        return TaskRunner(this.payload as TaskSource, context)
    }

    override fun onTouchEvent(event: MotionEvent) {
    }

    /**
     * The returned iterator starts from a matcher of the payload's compiled pattern over the
     * input.
     */
    override fun findAll(pattern: StateHolder, charSequence: CharSequence): Iterator<*> {
        val regex = (this.payload as RegexPattern).pattern
        val initialMatcher = RegexMatcher(regex.matcher(charSequence))
        return SplitIterator(pattern, charSequence, initialMatcher, 1)
    }

    /**
     * Maps the code to a name only for logging. Codes 6, 7 and 8 are logged as errors with
     * `cause`; any unlisted code, such as 9, logs an empty message. Every code, logged or not, is
     * passed to the receiver's `setResultCode`.
     */
    override fun reportInstallResult(resultCode: Int, cause: Any?) {
        val resultName = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val throwable = cause as Throwable?
            Log.e("ProfileInstaller", resultName, throwable)
        }
        val receiver = this.payload as ProfileInstallReceiver
        receiver.setResultCode(resultCode)
    }

    override fun toJson(): JSONObject? {
        return null
    }

    /**
     * Ignores `index`: every index yields the same spring.
     */
    override operator fun get(index: Int): FloatAnimator {
        return this.payload as FloatSpring
    }

    /**
     * Marks the registry inactive and takes the subscriber snapshot under one lock. It then
     * dispatches after releasing the lock, and only if subscribers were present.
     */
    override fun cancelTask(cu2: TaskEvent) {
        val registry = (this.payload as TaskHandle).state
        val activeSubscribers = synchronized(registry) {
            registry.active = false
            (registry.subscribers as Snapshot).current as SubscriberSet?
        }
        if (activeSubscribers != null) {
            (registry.dispatcher as EventDispatcher).dispatch(activeSubscribers, 2441)
        }
    }

    override fun toJsonMetadata(): JSONObject? {
        return null
    }

    /**
     * Stores the callback and activates it under the holder's lock, so it cannot interleave with
     * `releaseResources` clearing it. The target is copied into the callback's options only when
     * the shared flag reads true.
     */
    override fun setCallback(no: AdCallback) {
        val traceInfo = this.payload as CallbackHolder
        val callback = no as NativeCallback
        synchronized(traceInfo) {
            traceInfo.callback = callback
            val notifyListenerFlagKey = AdFlagKeys.callbackTargetFlag
            if (AdConfig.shared.flags.read(notifyListenerFlagKey) as Boolean) {
                callback.options.target = traceInfo.target
            }
            traceInfo.callback.activate()
        }
    }

    /**
     * Mode 21 marks the request completed and notifies its listener. Mode 22 forwards the argument
     * as a response. Every other mode treats the argument as a `SQLiteDatabase` and runs the
     * stored handler on it.
     */
    override fun runOnDatabase(db: Any?) {
        when (mode) {
            21 -> {
                (db as AdRequestState).completed = true
                (this.payload as RequestTracker).listener.notifyDone()
            }
            22 -> {
                (this.payload as ResponseRouter).sink.deliver(db as AdResponse?)
            }
            else -> {
                // An `Exception` from the handler is logged as a warning and swallowed; `Error`s
                // still propagate.
                val database = db as SQLiteDatabase?
                try {
                    (this.payload as CompletionHandler).onCompleted(database)
                } catch (e: Exception) {
                    val message = e.message.toString()
                    val level = AdLog.logLevel
                    AdLog.warn("Error executing function on offline buffered ping database: " + message)
                }
            }
        }
    }

    /**
     * Uses the calling context's class name as the key and no executor, so the classic
     * `bindService` form is always used.
     */
    fun bindService(context: Context, intent: Intent, connection: ServiceConnection, flags: Int): Boolean {
        return this.trackBind(context, context.javaClass.name, intent, connection, flags, null)
    }

    /**
     * For each node with attached coordinates, asks its view to bring the node's bounds on screen.
     * `requested` is always null, so the area is always the node's own size at its origin, shifted
     * to root coordinates. Example: a 100×40 node at root offset (10, 300) gives Rect(10, 300,
     * 110, 340); fractions are truncated. `false` requests a non-immediate scroll.
     */
    suspend fun scrollToVisible() {
        val nodes = this.payload as NodeVector
        val count = nodes.size
        if (count <= 0) {
            return
        }
        val content = nodes.content
        val requested: Bounds? = null
        var i = 0
        do {
            val node = content[i] as ViewRequestNode
            // Falls back to the node's default scope when no local scope is provided.
            val scope = node.getLocal(ModifierLocals.scopeKey) as LocalScope? ?: node.defaultScope
            var coordinates = node.coordinates
            // Detached coordinates are treated as absent, so such nodes are skipped.
            if (coordinates == null || !coordinates.isAttached()) {
                coordinates = null
            }
            if (coordinates != null) {
                val view = LocalValues.read(scope.values, LocalKeys.view) as View
                val origin = Offsets.ZERO
                val rootOffset = coordinates.localToRoot(origin)
                val area: Bounds? = if (requested == null) {
                    var current = node.coordinates
                    if (current == null || !current.isAttached()) {
                        current = null
                    }
                    if (current != null) {
                        ComposeUtils.rectOf(origin, Sizes.toSize(current.size()))
                    } else {
                        null
                    }
                } else {
                    requested
                }
                val shifted = area?.translate(rootOffset)
                if (shifted != null) {
                    val drawRect = Rect(shifted.left.toInt(), shifted.top.toInt(), shifted.right.toInt(), shifted.bottom.toInt())
                    view.requestRectangleOnScreen(drawRect, false)
                }
            }
            ++i
        } while (i < count)
    }

    /**
     * Removes one value from a key. If the key holds a set, the value is searched by equality and
     * removed, and the key is dropped once the set is empty. A single stored value is removed only
     * if it equals `value`. Returns false when the key is missing or nothing matched.
     */
    fun remove(key: Any?, value: Any?): Boolean {
        val node = this.payload as OpenHashMap
        val previousValue = node.get(key) ?: return false
        if (previousValue is OpenHashSet) {
            // Open-addressing probe over 8-slot groups for the slot holding value
            val hash = (value?.hashCode() ?: 0) * -862048943
            val spread = hash xor (hash shl 16)
            val hashLow = spread and 0x7f
            val mask = previousValue.capacity
            var probe = (spread ushr 7) and mask
            var probeOffset = 0
            while (true) {
                val metadata = previousValue.metadata
                val slot = probe shr 3
                val bitOffset = (probe and 7) shl 3
                val low = metadata[slot] ushr bitOffset
                // Eight metadata bytes starting at `probe` may straddle two longs. The sign-shift
                // mask zeroes the second word when `bitOffset` is 0, because a JVM shift by 64
                // would not clear it.
                val group = (((-bitOffset.toLong()) shr 63) and (metadata[slot + 1] shl (64 - bitOffset))) or low
                val matchBits = (hashLow * 72340172838076673L) xor group
                // Leaves a high bit in each byte whose slot tag matches `hashLow`; the element
                // comparison below rejects tag collisions.
                var candidates = matchBits.inv() and (matchBits - 72340172838076673L) and -9187201950435737472L
                while (true) {
                    val index: Int
                    if (candidates != 0L) {
                        index = ((java.lang.Long.numberOfTrailingZeros(candidates) shr 3) + probe) and mask
                        if (previousValue.elements[index] != value) {
                            // Clears the lowest candidate bit and tests the next matching slot.
                            candidates = candidates and (candidates - 1L)
                            continue
                        }
                    } else {
                        // A group with no empty slot means the value may lie further on. The probe
                        // then advances by a growing step of 8, 16, 24 and so on. A group with an
                        // empty slot ends the search as not found.
                        if ((group and (group.inv() shl 6) and -9187201950435737472L) == 0L) {
                            probeOffset += 8
                            probe = (probe + probeOffset) and mask
                            break
                        }
                        index = -1
                    }
                    val result = index >= 0
                    if (result) {
                        previousValue.removeElementAt(index)
                    }
                    if (result && previousValue.isEmpty()) {
                        node.remove(key)
                    }
                    return result
                }
            }
        }
        if (previousValue == value) {
            node.remove(key)
            return true
        }
        return false
    }

    /**
     * Removes every occurrence of `value`, matched by identity rather than equality, from all
     * keys. Sets that become empty, and single values identical to `value`, cause their entry to
     * be dropped.
     */
    fun removeScope(value: Any?) {
        val node = this.payload as OpenHashMap
        val metadata = node.metadata
        val lastGroup = metadata.size - 2
        if (lastGroup >= 0) {
            var groupIndex = 0
            while (true) {
                var group = metadata[groupIndex]
                // Skips groups without any occupied slot
                if (((group.inv() shl 7) and group and -9187201950435737472L) != -9187201950435737472L) {
                    // The last group gets 7 slots and all others 8. For groupIndex < lastGroup the
                    // difference is negative, its inverse is non-negative and the shift gives 0.
                    // At groupIndex == lastGroup the inverse is -1 and the shift gives 1.
                    val groupSize = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                    for (slot in 0 until groupSize) {
                        // Only slots whose metadata byte has the high bit clear are treated as
                        // occupied and read.
                        if ((group and 0xffL) < 128L) {
                            val index = (groupIndex shl 3) + slot
                            val key = node.keys[index]
                            val entry = node.values[index]
                            val emptied: Boolean
                            if (entry is OpenHashSet) {
                                val elements = entry.elements
                                val setMetadata = entry.metadata
                                val setLastGroup = setMetadata.size - 2
                                if (setLastGroup >= 0) {
                                    var setGroupIndex = 0
                                    while (true) {
                                        var setGroup = setMetadata[setGroupIndex]
                                        if (((setGroup.inv() shl 7) and setGroup and -9187201950435737472L) != -9187201950435737472L) {
                                            // Same 8-or-7 slot rule as the outer scan, applied to
                                            // the set's own metadata.
                                            val setGroupSize = 8 - ((setGroupIndex - setLastGroup).inv() ushr 31)
                                            for (setSlot in 0 until setGroupSize) {
                                                if ((setGroup and 0xffL) < 128L) {
                                                    val setIndex = (setGroupIndex shl 3) + setSlot
                                                    if (elements[setIndex] === value) {
                                                        entry.removeElementAt(setIndex)
                                                    }
                                                }
                                                setGroup = setGroup shr 8
                                            }
                                            if (setGroupSize != 8) {
                                                break
                                            }
                                        }
                                        if (setGroupIndex == setLastGroup) {
                                            break
                                        }
                                        setGroupIndex++
                                    }
                                }
                                emptied = entry.isEmpty()
                            } else {
                                emptied = entry === value
                            }
                            if (emptied) {
                                node.removeValueAt(index)
                            }
                        }
                        // Moves to the next slot's metadata byte.
                        group = group shr 8
                    }
                    // Only the last group is short, so finishing it ends the scan.
                    if (groupSize != 8) {
                        return
                    }
                }
                if (groupIndex == lastGroup) {
                    return
                }
                groupIndex++
            }
        }
    }

    /**
     * Modes 21 and 22 ignore the failure; every other mode logs it as a warning.
     */
    override fun onError(throwable: Throwable) {
        when (mode) {
            21, 22 -> {
            }
            else -> {
                val message = throwable.message.toString()
                val level = AdLog.logLevel
                AdLog.warn("Failed to get offline buffered ping database: " + message)
            }
        }
    }

    /**
     * A tracked connection is unbound using the stored instance and always removed from the map in
     * `finally`. Untracked or unknown connections are unbound directly.
     * `IllegalArgumentException`, `IllegalStateException` and `NoSuchElementException` are
     * swallowed, so unbinding twice does not throw them.
     */
    fun unbindConnection(context: Context, serviceConnection: ServiceConnection) {
        val boundServices = this.payload as ConcurrentHashMap<ServiceConnection, ServiceConnection>
        if (serviceConnection !is UntrackedConnection && boundServices.containsKey(serviceConnection)) {
            try {
                val previousConnection = boundServices[serviceConnection] as ServiceConnection
                try {
                    context.unbindService(previousConnection)
                } catch (illegalArgumentException: IllegalArgumentException) {
                } catch (illegalStateException: IllegalStateException) {
                } catch (noSuchElement: NoSuchElementException) {
                }
            } finally {
                boundServices.remove(serviceConnection)
            }
            return
        }
        try {
            context.unbindService(serviceConnection)
        } catch (illegalArgumentException: IllegalArgumentException) {
        } catch (illegalStateException: IllegalStateException) {
        } catch (noSuchElement: NoSuchElementException) {
        }
    }

    /**
     * Mode 11 encodes as "1" followed by one code character per `ConsentType` in declaration
     * order, with missing types written as UNSET. `fromString` reads this format back.
     */
    override fun toString(): String {
        when (mode) {
            11 -> {
                val builder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    val source = (this.payload as EnumMap<ConsentType, ConsentSource>)[type] ?: ConsentSource.UNSET
                    builder.append(source.code)
                }
                return builder.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Marks the response delivered under the request's lock before posting. The marker is added on
     * the calling thread; the task itself runs on the executor's handler.
     */
    fun postResponse(request: NetworkRequest, result: RequestResult, action: PostAction) {
        synchronized(request.lock) {
            request.responseDelivered = true
        }
        request.addMarker("post-response")
        val task = TaskRunnable(8, request, result, action)
        (this.payload as HandlerExecutor).handler.post(task)
    }

    /**
     * Both -20 and 0 map to API, and any priority not listed maps to UNSET. Example: 30 yields
     * INITIALIZATION.
     */
    fun setSourceFromPriority(type: ConsentType, priority: Int) {
        val source = when (priority) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (this.payload as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    /**
     * Ignores all arguments and notifies the session's controller only when one is present.
     */
    override fun onUpdate(source: String?, data: Int, unused: String?, flag: Boolean) {
        val controller = (this.payload as AdSession).controller
        if (controller != null) {
            controller.notifyChanged()
        }
    }

    /**
     * Overwrites any source already recorded for this type.
     */
    fun setStatus(context: ConsentType, level: ConsentSource) {
        (this.payload as EnumMap<ConsentType, ConsentSource>).put(context, level)
    }

    companion object {
        @JvmField
        @Volatile
        var legacyInstance: MultiRoleHelper? = null

        /**
         * Created lazily by `getInstance` as a mode-1 tracker.
         */
        @JvmField
        @Volatile
        var instance: MultiRoleHelper? = null

        @JvmField
        val instanceLock: Any = Any()

        /**
         * Second stage of the chain built for mode 2.
         */
        @JvmField
        val extraStage: IndexedStage = IndexedStage(27)

        /**
         * Double-checked locking: `instance` is volatile, so a tracker built under `instanceLock`
         * becomes visible to later lock-free reads. Only one thread builds it.
         */
        @JvmStatic
        fun getInstance(): MultiRoleHelper {
            if (instance == null) {
                synchronized(instanceLock) {
                    if (instance == null) {
                        instance = MultiRoleHelper(1)
                    }
                }
            }
            val current = instance
            Checks.checkNotNull(current)
            return current!!
        }

        @JvmStatic
        fun fromString(state: String): MultiRoleHelper {
            val statuses = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // Needs the leading '1' and one character per type. Unknown codes read as UNSET, and
            // any other input gives an empty map.
            if (state.length >= ConsentType.values().size + 1 && state[0] == '1') {
                // Starts after the leading '1'; characters beyond one per type are ignored.
                var position = 1
                for (type in ConsentType.values()) {
                    val item = state[position]
                    position++
                    var status = ConsentSource.UNSET
                    for (candidate in ConsentSource.values()) {
                        if (candidate.code == item) {
                            status = candidate
                            break
                        }
                    }
                    statuses[type] = status
                }
                return MultiRoleHelper(statuses)
            }
            // Malformed input yields an empty mode-11 map; its `toString` writes the UNSET code
            // for every type.
            return MultiRoleHelper(11)
        }
    }
}
