// Stand-in for the Torravio core's calculation bases: how the days between two dates are counted.
package com.torravio.common.helper;

public enum CalculationBase {
	B365365
}
