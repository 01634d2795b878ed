// Stand-in for the host platform (kd.bos): the arguments of a field change event.
package kd.bos.entity.datamodel.events;

public class PropertyChangedArgs {
    private final String name;
    private final ChangeData[] changeSet;

    public PropertyChangedArgs(String name, ChangeData[] changeSet) {
        this.name = name;
        this.changeSet = changeSet;
    }

    public Property getProperty() { return new Property(); }
    public ChangeData[] getChangeSet() { return this.changeSet; }

    /** The changed field. */
    public class Property {
        public String getName() { return PropertyChangedArgs.this.name; }
    }
}
