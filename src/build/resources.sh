#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the classes of the AARs that the dependency plugin
# copied (the main ones into target/classes, the test ones into target/test-classes), then
# compiles the app's res/ and assets/ with the main AARs' res/ through Debian's aapt into the
# R classes and the resource apk, and tells Robolectric where that apk and the manifest are.
set -euo pipefail
target=$PWD/target
resources=(-S src/main/res)
packages=()

unpack() {
	local scope=$1 classes=$2 aar name dir jar
	mkdir -p "$classes"
	for aar in "$target/aar/$scope"/*.aar; do
		name=$(basename "$aar" .aar)
		[ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
		dir=$target/aar/unpacked/$name
		rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
		done
		if [ "$scope" = main ]; then
			[ -d "$dir/res" ] && resources+=(-S "$dir/res")
			packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
		fi
	done
}

unpack main "$target/classes"
unpack test "$target/test-classes"

mkdir -p "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk "${resources[@]}" -A src/main/assets \
	-J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-F "$target/resources.ap_"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jalvatia.soundsforbaby
EOF
