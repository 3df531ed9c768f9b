package handlers

import kotlinx.coroutines.CoroutineScope
import sheet.Sheet
import sheet.SheetConfig

/** Opens a URL a page asks for. */
interface UrlHandler : (String) -> Unit

/** Shows a sheet over the page in the scope given, set up by the config block. */
interface SheetLauncher : (CoroutineScope, (SheetConfig) -> Unit) -> Sheet

/** Downloads the file at a URL. */
interface DownloadHandler : suspend (String) -> Unit
