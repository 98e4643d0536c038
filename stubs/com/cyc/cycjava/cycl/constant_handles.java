// Cyc stand-in: a constant of the KB, one object per name.
package com.cyc.cycjava.cycl;

import com.cyc.tool.subl.jrtl.nativeCode.type.core.SubLObject;

public final class constant_handles {

	public static final class $constant_native extends SubLObject {

		private final String name;

		$constant_native(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return "#$" + name;
		}
	}
}
