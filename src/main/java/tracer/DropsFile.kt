package tracer

import java.io.File

/** The file a tracer store keeps its drops in. */
class DropsFile(val file: File)
