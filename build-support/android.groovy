// Runs in Maven's initialize phase (gmavenplus). Maven puts no AAR on a class path, and androidx
// POMs name AAR modules as jars and pin exact versions, so this script:
// 1. collects the closure of the project's dependencies from their POMs, highest version of each
//    module winning, raised to the constraints that the POMs publish in <dependencyManagement>;
// 2. installs each AAR's classes.jar (and libs/*.jar) under a "shim." group in the local repository
//    and replaces the project's dependencies by that flat list;
// 3. runs Debian's aapt over the library's, the example's and the AARs' resources: R.java for the
//    compiler, resources.ap_, a merged manifest and test_config.properties for Robolectric.
import groovy.xml.XmlParser
import groovy.xml.XmlSlurper
import groovy.xml.XmlUtil
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.installation.InstallRequest
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.VersionRangeRequest
import java.util.zip.ZipFile

def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def target = new File(project.build.directory)
def base = project.basedir

def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }
def rank = [compile: 3, provided: 2, test: 1]
def pins = project.dependencyManagement?.dependencies?.collectEntries { ["$it.groupId:$it.artifactId".toString(), it.version] } ?: [:]

def plainVersion = { String g, String a, String v ->
    if (!v.startsWith('[') && !v.startsWith('(')) return v
    if (!v.contains(',')) return v[1..-2]
    def range = system.resolveVersionRange(repoSession, new VersionRangeRequest(new DefaultArtifact("$g:$a:$v"), repos, null))
    return range.highestVersion.toString()
}

// 1. the closure
def versions = [:], scopes = [:], classifiers = [:], constraints = [:], queue = [] as LinkedHashSet
def offer = { String g, String a, String c, String v, String scope ->
    def key = "$g:$a".toString()
    v = pins[key] ?: plainVersion(g, a, v)
    [constraints[key], versions[key]].each { if (it && newer(it, v)) v = it }
    if (pins[key]) v = pins[key]
    if (versions[key] != v || rank[scope] > rank[scopes[key] ?: 'test'] || !scopes[key]) {
        versions[key] = v
        scopes[key] = rank[scope] > rank[scopes[key] ?: 'test'] ? scope : (scopes[key] ?: scope)
        classifiers[key] = c
        queue << key
    }
}
project.model.profiles.find { it.id == 'android-dependencies' }.dependencies.each { offer(it.groupId, it.artifactId, it.classifier ?: '', it.version, it.scope ?: 'compile') }
def descriptors = [:]
while (queue) {
    def key = queue.first(); queue.remove(key)
    def (g, a) = key.split(':')
    def coordinate = "$key:${versions[key]}".toString()
    def result = descriptors[coordinate]
    if (result == null) {
        result = system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(new DefaultArtifact("$coordinate"), repos, null))
        descriptors[coordinate] = result
    }
    result.managedDependencies.each { d ->
        def k = "$d.artifact.groupId:$d.artifact.artifactId".toString()
        def v = plainVersion(d.artifact.groupId, d.artifact.artifactId, d.artifact.version)
        if (!constraints[k] || newer(v, constraints[k])) constraints[k] = v
        if (versions[k] && newer(v, versions[k])) offer(d.artifact.groupId, d.artifact.artifactId, classifiers[k], v, scopes[k])
    }
    result.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }.each { d ->
        offer(d.artifact.groupId, d.artifact.artifactId, d.artifact.classifier, d.artifact.version, scopes[key])
    }
}

// 2. the flat list
def aarDir = new File(target, 'aar')
def flat = [], aars = []
def shim = { String g, String a, String v, File jar, String scope ->
    def pom = new File(aarDir, "$g-$a-${v}.pom")
    pom.text = "<project><modelVersion>4.0.0</modelVersion><groupId>shim.$g</groupId><artifactId>$a</artifactId><version>$v</version></project>"
    def install = new InstallRequest()
    install.addArtifact(new DefaultArtifact("shim.$g", a, '', 'jar', v).setFile(jar))
    install.addArtifact(new DefaultArtifact("shim.$g", a, '', 'pom', v).setFile(pom))
    system.install(repoSession, install)
    flat << [groupId: "shim.$g", artifactId: a, version: v, scope: scope]
}
versions.each { key, v ->
    def (g, a) = key.split(':')
    def pomFile = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, '', 'pom', v), repos, null)).artifact.file
    def packaging = new XmlSlurper().parse(pomFile).packaging.text() ?: 'jar'
    def scope = scopes[key]
    if (packaging == 'aar') {
        def file = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, '', 'aar', v), repos, null)).artifact.file
        def dir = new File(aarDir, "$g-$a-$v")
        if (!dir.exists()) new ZipFile(file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { entry ->
                def to = new File(dir, entry.name); to.parentFile.mkdirs()
                to.bytes = zip.getInputStream(entry).bytes
            }
        }
        aars << dir
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        jars.findAll { it.exists() }.eachWithIndex { jar, i -> shim(g, i ? "$a-${jar.name - '.jar'}" : a, v, jar, scope) }
        return
    }
    def file
    try {
        file = system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, classifiers[key] ?: '', 'jar', v), repos, null)).artifact.file
    } catch (Exception e) {
        if (packaging == 'pom') return
        throw e
    }
    // Kotlin multiplatform metadata jars hold no JVM classes and confuse the compiler.
    if (new ZipFile(file).withCloseable { z -> z.entries().any { it.name.endsWith('.knm') } }) return
    flat << [groupId: g, artifactId: a, version: v, scope: scope, classifier: classifiers[key] ?: null]
}
project.dependencies = flat.collect { m ->
    def d = new org.apache.maven.model.Dependency()
    d.groupId = m.groupId; d.artifactId = m.artifactId; d.version = m.version; d.scope = m.scope
    if (m.classifier) d.classifier = m.classifier
    def none = new org.apache.maven.model.Exclusion(); none.groupId = '*'; none.artifactId = '*'
    d.addExclusion(none)
    d
}
project.dependencyArtifacts = null
log.info("android.groovy: ${flat.size()} dependencies, ${aars.size()} AARs")

// 3. resources
def res = new File(target, 'aar-res')
def resDirs = [], packages = []
aars.each { dir ->
    def manifest = new File(dir, 'AndroidManifest.xml')
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) packages << new XmlSlurper().parse(manifest).@package.text()
    def from = new File(dir, 'res')
    if (!from.directory) return
    def to = new File(res, dir.name)
    if (!to.exists()) {
        from.eachDir { folder ->
            def api = (folder.name =~ /-v(\d+)$/)
            if (api && (api[0][1] as int) >= 30) return
            def copy = new File(to, folder.name); copy.mkdirs()
            folder.eachFile { f ->
                def text = f.name.endsWith('.xml') ? f.getText('UTF-8') : null
                if (text == null) { new File(copy, f.name).bytes = f.bytes; return }
                text = text.replaceAll(/<attr name="android:lStar"\s*\/>/, '')
                        .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                new File(copy, f.name).setText(text, 'UTF-8')
            }
        }
    }
    resDirs << to
}

// The manifest that Robolectric reads: the example's, with the library's permissions and the
// activities that the AARs declare.
def merged = new XmlParser(false, false).parse(new File(base, 'example/AndroidManifest.xml'))
def library = new XmlParser(false, false).parse(new File(base, 'src/main/AndroidManifest.xml'))
library.children().findAll { it.name() != 'application' }.each { merged.children().add(0, it) }
def application = merged.application[0]
aars.each { dir ->
    def manifest = new File(dir, 'AndroidManifest.xml')
    new XmlParser(false, false).parse(manifest).application.activity.each { application.append(it) }
}
def mergedFile = new File(target, 'merged/AndroidManifest.xml')
mergedFile.parentFile.mkdirs()
mergedFile.text = XmlUtil.serialize(merged)

def rDir = new File(target, 'generated-sources/r'); rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
               '-M', mergedFile.path, '-I', project.properties['android.framework'],
               '-S', new File(base, 'src/main/res').path, '-S', new File(base, 'example/res').path] +
        resDirs.collectMany { ['-S', it.path] } +
        ['--custom-package', 'dev.lanvoro.mandark.compose', '--extra-packages', packages.unique().join(':'),
         '-J', rDir.path, '-F', apk.path]
def process = command.execute()
def output = new StringBuffer()
process.consumeProcessOutput(output, output)
if (process.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$output")

// aapt v1 drops android:lStar (API 31); androidx.core still reads the index under that name.
def coreR = new File(rDir, 'androidx/core/R.java')
if (coreR.exists()) {
    coreR.text = coreR.text.replaceFirst(/(public static int ColorStateListItem_lStar=\d+;)/,
            '$1\n        public static int ColorStateListItem_android_lStar=ColorStateListItem_lStar;')
}

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${mergedFile.path}\n" +
        "android_custom_package=dev.lanvoro.mandark.compose\n"
