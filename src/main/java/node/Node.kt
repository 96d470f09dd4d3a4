package node

/** A node of the UI tree that can take part in input handling. */
interface Node
