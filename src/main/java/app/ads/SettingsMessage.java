/*
 * A lite message holding one SettingsConfig field with a presence bit. A default instance is
 * registered when the class loads, newBuilder gets its builder from that instance, and
 * dynamicMethod answers the base class's numbered requests.
 */
package app.ads;

public final class SettingsMessage extends ShadedLiteMessage {
	private int bitField0;
	private SettingsConfig config;
	private static final SettingsMessage defaultInstance;
	private static volatile ShadedParser parser;

	static {
		defaultInstance = new SettingsMessage();
		ShadedLiteMessage.registerDefaultInstance(SettingsMessage.class, defaultInstance);
	}

	public SettingsMessage() {
	}

	public static SettingsMessageBuilder newBuilder() {
		return (SettingsMessageBuilder) SettingsMessage.defaultInstance.createBuilder();
	}

	public final void setConfig(final SettingsConfig config) {
		this.config = config;
		// Bit 0x1 records that config has been set; the reference is stored without a null check.
		this.bitField0 |= 0x1;
	}

	@Override
	public final Object dynamicMethod(final int n, final ShadedLiteMessage other) {
		// Requests are mapped through MethodIndex.indexOf. Index 0 returns the initialized flag,
		// byte 1; index 1 and any unlisted index reach default, where throw null raises a
		// NullPointerException. The parser is created once, around the default instance, with
		// double-checked locking.
		switch (MethodIndex.indexOf(n)) {
			case 0:
				return (byte) 1;
			case 2:
				final Object[] arr = {"", ""};
				return new ShadedMessageInfo(SettingsMessage.defaultInstance, "", arr);
			case 3:
				return new SettingsMessage();
			case 4:
				return new SettingsMessageBuilder(SettingsMessage.defaultInstance);
			case 5:
				return SettingsMessage.defaultInstance;
			case 6: {
				ShadedParser current = SettingsMessage.parser;
				if (current == null) {
					synchronized (SettingsMessage.class) {
						current = SettingsMessage.parser;
						if (current == null) {
							current = new ShadedInstanceParser(SettingsMessage.defaultInstance);
							SettingsMessage.parser = current;
						}
					}
				}
				return current;
			}
			default:
				throw null;
		}
	}
}
