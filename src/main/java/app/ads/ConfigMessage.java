/*
 * A lite message with three int fields that default to 14, 11 and 60, plus a presence bit field. A
 * default instance is registered with GeneratedLiteMessage when the class loads. dynamicMethod
 * answers each numbered request from the base class with a new instance, a builder, message info,
 * the default instance, the shared parser, or the initialized flag.
 */
package app.ads;

public final class ConfigMessage extends GeneratedLiteMessage {
	private int bitField0;
	private int intervalA;
	private int intervalB;
	private int intervalC;
	private static final ConfigMessage defaultInstance;
	private static volatile LiteParser parser;

	static {
		defaultInstance = new ConfigMessage();
		GeneratedLiteMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
	}

	public ConfigMessage() {
		this.intervalA = 14;
		this.intervalB = 11;
		this.intervalC = 60;
	}

	@Override
	public final Object dynamicMethod(int method) {
		// method is 1-based and is mapped through MethodKinds.ordinals. Ordinal 6 returns byte 1
		// and ordinal 7 returns null; an unmatched ordinal throws UnsupportedOperationException.
		switch (MethodKinds.ordinals[method - 1]) {
			case 1:
				return new ConfigMessage();
			case 2:
				return new ConfigMessageBuilder(ConfigMessage.defaultInstance);
			case 3:
				final Object[] arr = {"", "", "", ""};
				return new LiteMessageInfo(ConfigMessage.defaultInstance, "", arr);
			case 4:
				return ConfigMessage.defaultInstance;
			case 5: {
				LiteParser current = ConfigMessage.parser;
				// The parser is created lazily with double-checked locking on the class; the
				// volatile field makes the parser visible to other threads once it is published.
				if (current == null) {
					synchronized (ConfigMessage.class) {
						current = ConfigMessage.parser;
						if (current == null) {
							current = new DefaultLiteParser();
							ConfigMessage.parser = current;
						}
					}
				}
				return current;
			}
			case 6:
				return (byte) 1;
			case 7:
				return null;
			default:
				throw new UnsupportedOperationException();
		}
	}
}
