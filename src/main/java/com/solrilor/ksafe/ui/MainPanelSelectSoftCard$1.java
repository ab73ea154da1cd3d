/*
 * Declares an empty package-private class with no fields or methods, so it holds no state.
 */
package com.solrilor.ksafe.ui;

class MainPanelSelectSoftCard$1 {
}
