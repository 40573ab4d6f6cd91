// Stand-in for the Torravio core's part of an instalment that one rate category makes, implemented by the quota category persistence classes.
package com.torravio.common;

public interface QuotaCategoryBean {
}
