/*
 * Carries three optional Delta groups of added and removed DiffItem values across an Android
 * Parcel. Each nullable value is written as an int flag (0 for null, 1 for present) followed by
 * its content. The CREATOR objects must read the same flags and fields in the same order.
 * ChangeSet hands each present group to Delta.writeToParcel and Delta.CREATOR. Delta writes each
 * list as its size followed by its items through writeParcelable.
 */
package app.privacy

import android.os.Parcel
import android.os.Parcelable

data class ChangeSet(
    val deviceManagementItems: Delta?,
    val appPermissionItems: Delta?,
    val dataCollectionItems: Delta?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Groups are written in the order deviceManagement, appPermission, dataCollection; changing
     * this order without changing CREATOR would read one group's bytes as another's.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (deviceManagementItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceManagementItems.writeToParcel(dest, flags)
        }

        if (appPermissionItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appPermissionItems.writeToParcel(dest, flags)
        }

        if (dataCollectionItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dataCollectionItems.writeToParcel(dest, flags)
        }
    }

    data class Delta(
        val added: List<DiffItem>?,
        val removed: List<DiffItem>?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * An empty list is written as flag 1 and size 0, so it comes back as an empty list and not
         * as null; for example, added=[] and removed=null writes 1, 0, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (added == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(added.size)

                for (item in added) {
                    dest.writeParcelable(item, flags)
                }
            }

            if (removed == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(removed.size)
                for (item in removed) {
                    dest.writeParcelable(item, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Delta> = DeltaCreator()
        }

        class DeltaCreator : Parcelable.Creator<Delta> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Delta {
                var addedList: ArrayList<DiffItem?>? = null

                if (parcel.readInt() != 0) {
                    val addedListSize = parcel.readInt()
                    addedList = ArrayList<DiffItem?>(addedListSize)

                    for (i in 0 until addedListSize) {
                        // Items are read with the class loader that loaded Delta, so DiffItem
                        // implementations must be loadable from it.
                        val block = parcel.readParcelable<DiffItem>(
                            Delta::class.java.getClassLoader()
                        )
                        addedList.add(block)
                    }
                }

                var removedList: ArrayList<DiffItem?>? = null

                if (parcel.readInt() != 0) {
                    val removedListSize = parcel.readInt()
                    removedList = ArrayList<DiffItem?>(removedListSize)

                    for (j in 0 until removedListSize) {
                        val block = parcel.readParcelable<DiffItem>(
                            Delta::class.java.getClassLoader()
                        )
                        removedList.add(block)
                    }
                }

                return Delta(addedList as List<DiffItem>?, removedList as List<DiffItem>?)
            }

            override fun newArray(size: Int): Array<Delta?>? {
                return arrayOfNulls<Delta>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeSet> = object : Parcelable.Creator<ChangeSet> {
            override fun createFromParcel(parcel: Parcel): ChangeSet {
                // Kotlin evaluates the arguments left to right, so the three flag and Delta reads
                // follow the order that writeToParcel used.
                return ChangeSet(
                    if ((parcel.readInt() == 0)) null else Delta.CREATOR.createFromParcel(parcel),
                    if ((parcel.readInt() == 0)) null else Delta.CREATOR.createFromParcel(parcel),
                    if ((parcel.readInt() == 0)) null else Delta.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ChangeSet?>? {
                return arrayOfNulls<ChangeSet>(size)
            }
        }
    }
}
