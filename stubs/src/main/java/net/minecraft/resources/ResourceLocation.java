// Stand-in for Minecraft 1.20.1's ResourceLocation (not rebuilt): a namespace and a path, unvalidated.
package net.minecraft.resources;

public class ResourceLocation {
	private final String f_135804_;
	private final String f_135805_;

	public ResourceLocation(String namespace, String path) {
		f_135804_ = namespace;
		f_135805_ = path;
	}

	/** Parses "namespace:path"; with no namespace before the colon, the namespace is "minecraft". */
	public ResourceLocation(String location) {
		this(location.indexOf(':') > 0 ? location.substring(0, location.indexOf(':')) : "minecraft",
				location.substring(location.indexOf(':') + 1));
	}

	public String m_135815_() {
		return f_135805_;
	}

	public String m_135827_() {
		return f_135804_;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ResourceLocation location && f_135804_.equals(location.f_135804_)
				&& f_135805_.equals(location.f_135805_);
	}

	@Override
	public int hashCode() {
		return 31 * f_135804_.hashCode() + f_135805_.hashCode();
	}

	@Override
	public String toString() {
		return f_135804_ + ":" + f_135805_;
	}
}
