// Stand-in for the portal host's CATlet model type.
package com.lanvebex.catweb.base.catlet.model;

public interface Model {
}
