// Stand-in for the data server's product structure: a PSNTreeModel read from a plain text file,
// the system property psn.data, by default stubs/data/psn.txt. Its lines, fields split by "|":
//   node|<UID>|<name>=<value>|...            a node and its properties; "lock" is its lock text
//   children|<parent UID>|<child UID>|...    the children of a node, in order
//   command|<alias>|<URL>|<path>|<name>=<value>|...   a command; URL and path may be empty,
//                                            the path names its submenus separated by "/"
package com.lanvebex.catweb.cdmaBOM.psn;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOparameters;
import com.lanvebex.psn.event.PSNTreeModelEvent;
import com.lanvebex.psn.event.PSNTreeModelListener;
import com.lanvebex.psn.impl.DefaultPSNTreeNodeCmd;
import com.lanvebex.psn.interfaces.PSNTreeModel;
import com.lanvebex.psn.interfaces.PSNTreeNode;
import com.lanvebex.psn.interfaces.PSNTreeNodeCmd;
import com.lanvebex.psn.interfaces.PSNTreeNodeCmdManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class FileTreeModel implements PSNTreeModel {
    /** The background the data server gives to the instances of a same object. */
    public static final String MULTIPLE_BACKGROUND = "#E0A030";

    private final Vector listeners = new Vector();
    private Hashtable nodeProperties;
    private Hashtable nodeChildren;
    private Vector commands;
    private boolean showLocks = false;

    public FileTreeModel() {
        load();
    }

    private synchronized void load() {
        List lines;
        try {
            lines = Files.readAllLines(Paths.get(System.getProperty("psn.data", "stubs/data/psn.txt")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        nodeProperties = new Hashtable();
        nodeChildren = new Hashtable();
        commands = new Vector();
        for (int i = 0; i < lines.size(); i++) {
            String[] f = ((String) lines.get(i)).split("\\|", -1);
            if (f[0].equals("node")) {
                Hashtable p = new Hashtable();
                for (int j = 2; j < f.length; j++)
                    p.put(f[j].substring(0, f[j].indexOf('=')), f[j].substring(f[j].indexOf('=') + 1));
                nodeProperties.put(f[1], p);
            } else if (f[0].equals("children")) {
                String[] c = new String[f.length - 2];
                System.arraycopy(f, 2, c, 0, c.length);
                nodeChildren.put(f[1], c);
            } else if (f[0].equals("command"))
                commands.addElement(f);
        }
    }

    private synchronized Hashtable propertiesOf(String uid) {
        Hashtable p = (Hashtable) nodeProperties.get(uid);
        return p == null ? new Hashtable() : new Hashtable(p);
    }

    public void addPSNTreeModelListener(PSNTreeModelListener listener) {
        listeners.addElement(listener);
    }

    public void removePSNTreeModelListener(PSNTreeModelListener listener) {
        listeners.removeElement(listener);
    }

    public void firePSNTreeEvent(PSNTreeModelEvent event) {
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++)
            ((PSNTreeModelListener) l[i]).treeModelEventPerformed(event);
    }

    public PSNTreeNode getRoot(String uid) {
        return new Node(uid);
    }

    public PSNTreeNode[] getChildren(PSNTreeNode node, int option) {
        String[] uids = (String[]) nodeChildren.get(node.getUID());
        Node n = (Node) node;
        n.children = new Vector();
        for (int i = 0; uids != null && i < uids.length; i++)
            n.children.addElement(new Node(uids[i]));
        return n.children(option);
    }

    public boolean isExpandable(PSNTreeNode node) {
        String[] uids = (String[]) nodeChildren.get(node.getUID());
        return uids != null && uids.length > 0;
    }

    public void updateRoot(PSNTreeNode root) {
        load();
        ((Node) root).properties = propertiesOf(root.getUID());
    }

    public void setAsMultipleNode(PSNTreeNode first, PSNTreeNode second) {
        first.setProperty("background", MULTIPLE_BACKGROUND);
        second.setProperty("background", MULTIPLE_BACKGROUND);
    }

    public void setShowLocks(boolean showLocks) {
        this.showLocks = showLocks;
    }

    public PSNTreeNodeCmdManager getCommandManager() {
        return new PSNTreeNodeCmdManager() {
            public PSNTreeNodeCmd[] getCommands(PSNTreeNode[] nodes) {
                PSNTreeNodeCmd[] cmds = new PSNTreeNodeCmd[commands.size()];
                for (int i = 0; i < cmds.length; i++) {
                    String[] f = (String[]) commands.elementAt(i);
                    BOparameters params = null;
                    for (int j = 4; j < f.length && f[j].length() > 0; j++) {
                        if (params == null)
                            params = new BOparameters();
                        params.addParameter(f[j].substring(0, f[j].indexOf('=')), f[j].substring(f[j].indexOf('=') + 1));
                    }
                    DefaultPSNTreeNodeCmd cmd = new DefaultPSNTreeNodeCmd(f[1], f[2].length() > 0 ? f[2] : null,
                            params, f[3].length() > 0 ? f[3].split("/") : null) {
                        /** The browser runs a command without URL: the data server prints it. */
                        public void run() {
                            String on = "";
                            for (int j = 0; j < _node.length; j++)
                                on += (j > 0 ? ", " : "") + _node[j].getAlias();
                            System.out.println("Run: " + _alias + " on " + on);
                        }
                    };
                    cmd.setNodes(nodes);
                    cmds[i] = cmd;
                }
                return cmds;
            }
        };
    }

    /** A node of the structure, its properties read from the file when it is made. */
    class Node implements PSNTreeNode {
        private final String uid;
        private Hashtable properties;
        private Vector children = null;

        Node(String uid) {
            this.uid = uid;
            properties = propertiesOf(uid);
        }

        public String getAlias() {
            return getProperty("alias");
        }

        public String getUID() {
            return uid;
        }

        public String getProperty(String key) {
            return (String) properties.get(key);
        }

        public void setProperty(String key, String value) {
            properties.put(key, value);
        }

        public boolean isExpanded() {
            return children != null;
        }

        public PSNTreeNode[] children(int option) {
            return children == null ? null : (PSNTreeNode[]) children.toArray(new PSNTreeNode[0]);
        }

        public void remove(PSNTreeNode node) {
            children.removeElement(node);
        }

        public void updateAlias() {
            load();
            properties.put("alias", propertiesOf(uid).get("alias"));
        }

        public String getLockInfo() {
            return showLocks ? getProperty("lock") : null;
        }
    }
}
