// Stand-in for the portal host's CATlet: the container the portal loads, with its views and
// models, started and stopped by the host.
package com.lanvebex.catweb.base.catlet;

import com.lanvebex.catweb.base.awt.AWTToolbarContainer;
import com.lanvebex.catweb.base.catlet.model.Model;
import com.lanvebex.catweb.base.catlet.view.ViewInterface;

public abstract class CATlet extends AWTToolbarContainer {
    protected ViewInterface[] views;
    protected Model[] models;

    public abstract void activate();

    public abstract void deactivate();

    public abstract void start();

    public abstract void stop();

    public abstract void cleanup();
}
